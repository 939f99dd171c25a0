package org.telegram.messenger;

/** Saves the app's state to storage in the background. */
public class StateSync {
    public static final StateSync shared = new StateSync();
    private Runnable task;

    /** Runs the saving task (set by who owns the state) on the background queue. */
    public void sync() {
        Runnable t = task;
        if (t != null) {
            Utilities.globalQueue.postRunnable(t);
        }
    }
}
