/*
 * Runnable that shows a transfer step's text and percentage as the activity's status, unless the
 * activity has already finished.
 */
package app.dispatch;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Kind 16: shows a document transfer step and how far it got, as "step… 42%".
 */
public final class DispatchRunnable implements Runnable {
    public final KodDelaOfficeActivity activity;
    public final String text;
    public final int percent;
    public final int kind;

    public DispatchRunnable(KodDelaOfficeActivity activity, String text, int percent, int kind) {
        this.activity = activity;
        this.text = text;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.finished) {
            // The percentage is clamped to 0–100; for example 140 shows "step… 100%" and -5 shows
            // "step… 0%".
            activity.showStatus(text + "… " + Math.max(0, Math.min(100, percent)) + "%");
        }
    }
}
