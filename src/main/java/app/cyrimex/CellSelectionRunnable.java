package app.cyrimex;

public final class CellSelectionRunnable implements Runnable {
    @Override
    public void run() {
    }
}
