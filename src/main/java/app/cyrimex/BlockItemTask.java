package app.cyrimex;

/** Kind 5: after a block became a quote, its editor takes focus. */
public final class BlockItemTask implements Runnable {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int kind;

    public BlockItemTask(InstantPageActivity page, PageItem item, int kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        page.focusItem(item);
    }
}
