/*
 * Runs on the page to set its item's text to null through setItemText.
 */
package app.cyrimex;

/** Kind 25: the code block's language is cleared. */
public final class PageItemAction implements Runnable {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int kind;

    public PageItemAction(InstantPageActivity page, PageItem item, int kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The text is set to null here, not to an empty rich text.
        page.setItemText(item, null);
    }
}
