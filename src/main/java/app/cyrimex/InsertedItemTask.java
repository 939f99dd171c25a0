package app.cyrimex;

public final class InsertedItemTask implements Runnable {
    public InsertedItemTask(InstantPageActivity page, PageItem item, int kind) {
    }

    @Override
    public void run() {
    }
}
