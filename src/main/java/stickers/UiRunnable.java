package stickers;

import org.telegram.ui.koddela.KodDelaGateActivity;

/**
 * Kind 28: a gate result posted to the UI thread; it is dropped once the gate is finishing or
 * destroyed, otherwise the gate leaves its busy state before the result is shown.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final KodDelaGateActivity activity;
    public final Runnable action;

    public UiRunnable(int kind, KodDelaGateActivity activity, Runnable action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.setBusyState(null, false);
            action.run();
        }
    }
}
