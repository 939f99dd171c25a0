package org.telegram.ui;

/** An action a view posted for later; it can be cancelled before it runs. */
public class PendingAction implements Runnable {
    public final Runnable action;

    public PendingAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
