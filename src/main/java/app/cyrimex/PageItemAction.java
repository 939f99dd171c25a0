package app.cyrimex;

public final class PageItemAction implements Runnable {
    public PageItemAction(InstantPageActivity page, PageItem item, int kind) {
    }

    @Override
    public void run() {
    }
}
