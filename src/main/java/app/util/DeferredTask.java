package app.util;

import org.telegram.messenger.AndroidUtilities;

/**
 * Runs its action once things calm down: every run() (e.g. each scroll step, ScrollDispatcher 17)
 * moves the action delayMs later, so it runs once, delayMs after the last call.
 */
public final class DeferredTask implements Runnable {
    public final Runnable action;
    public final long delayMs;
    private final Runnable fire;
    public boolean pending;

    public DeferredTask(Runnable action, long delayMs) {
        this.action = action;
        this.delayMs = delayMs;
        this.fire = () -> {
            pending = false;
            action.run();
        };
    }

    @Override
    public void run() {
        if (pending) {
            AndroidUtilities.cancelRunOnUIThread(fire);
        }
        pending = true;
        AndroidUtilities.runOnUIThread(fire, delayMs);
    }
}
