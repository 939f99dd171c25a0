package app.cyrimex;

/** Kind 22: after a removal, the block before the removed ones takes focus. */
public final class PageItemTask implements Runnable {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int kind;

    public PageItemTask(InstantPageActivity page, PageItem item, int kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        page.focusItem(item);
    }
}
