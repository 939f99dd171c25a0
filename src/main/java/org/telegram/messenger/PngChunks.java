package org.telegram.messenger;

/** Kind 24: runs the task handed over, on the thread it is posted to. */
public class PngChunks implements Runnable {
    public final Runnable task;
    public final int kind;
    /** Progress of the animation it follows, and whether the view must be redrawn. */
    public float progress;
    public boolean dirty;
    public android.view.View view;

    public PngChunks(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    public void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
