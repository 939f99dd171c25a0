package app.cyrimex;

public final class ItemPostTask implements Runnable {
    public ItemPostTask(InstantPageActivity page, PageItem item, int kind) {
    }

    @Override
    public void run() {
    }
}
