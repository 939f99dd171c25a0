package app.cyrimex;

/**
 * Focus after Enter in an empty or quote block: 27 the block itself, 28 the block before the
 * removed empty entry, 29 the paragraph split off a quote.
 */
public final class ItemPostTask implements Runnable {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int kind;

    public ItemPostTask(InstantPageActivity page, PageItem item, int kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            page.focusItemAt(Math.max(0, page.removedIndex - 1));
        } else {
            page.focusItem(item);
        }
    }
}
