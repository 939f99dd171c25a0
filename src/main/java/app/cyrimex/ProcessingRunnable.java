package app.cyrimex;

public final class ProcessingRunnable implements Runnable {
    public ProcessingRunnable(MediaUploadTask task, int kind) {
    }

    @Override
    public void run() {
    }
}
