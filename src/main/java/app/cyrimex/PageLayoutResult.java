package app.cyrimex;

/**
 * Pairs the laid-out items with the selection state. The array reference is stored as given.
 */
public final class PageLayoutResult {
    public final BlockSnapshot[] items;
    public final SelectionState layout;

    public PageLayoutResult(final BlockSnapshot[] items, final SelectionState layout) {
        this.items = items;
        this.layout = layout;
    }
}
