package org.telegram.messenger;

/** Kind 24: runs the task handed over, on the thread it is posted to. */
public class PngChunks implements Runnable {
    public final Runnable task;
    public final int kind;

    public PngChunks(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
