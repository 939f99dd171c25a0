/*
 * Passes a click on to the stored action only while the gate activity's busy flag is clear, so
 * taps made while an operation runs are dropped and never queued.
 */
package app.ui2;

import android.view.View;

import org.telegram.ui.koddela.KodDelaGateActivity;

public final class GateClickListener implements View.OnClickListener {
    public final int mode;
    public final KodDelaGateActivity activity;
    public final Runnable action;

    public GateClickListener(KodDelaGateActivity activity, Runnable action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (!activity.busy) {
            action.run();
        }
    }
}
