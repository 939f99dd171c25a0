package app.cyrimex;

public final class PageItemTask implements Runnable {
    public PageItemTask(InstantPageActivity page, PageItem item, int kind) {
    }

    @Override
    public void run() {
    }
}
