/*
 * Receives an asynchronous result and, depending on mode, casts it to the expected type and posts
 * a runnable built from it to the gate activity's UI thread. Mode 0 expects a String array, modes
 * 1 and 4 a Boolean, mode 2 a GateStatus, and every other mode a String. A value of any other type
 * fails here with a ClassCastException.
 */
package app.ui2;

import android.app.Activity;

import java.util.function.Consumer;

import org.telegram.ui.koddela.KodDelaGateActivity;

import stickers.PendingAction;

public final class GateResultConsumer implements Consumer {
    public final int mode;
    public final KodDelaGateActivity activity;

    public GateResultConsumer(KodDelaGateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0: {
                // Mode 0 posts through the plain Activity runOnUiThread, while every other mode
                // goes through the activity's own runOnUi helper.
                Activity host = activity;
                String[] values = (String[]) value;
                host.runOnUiThread(new PendingAction(26, host, values));
                break;
            }
            case 1:
                activity.runOnUi(new GateStatusRunnable(activity, (Boolean) value, 1));
                break;
            case 2:
                activity.runOnUi(new PendingAction(27, activity, (GateStatus) value));
                break;
            case 3:
                activity.runOnUi(new GateRunnable(activity, (String) value, 1));
                break;
            case 4:
                activity.runOnUi(new GateStatusRunnable(activity, (Boolean) value, 0));
                break;
            case 5:
                activity.runOnUi(new GateRunnable(activity, (String) value, 2));
                break;
            case 6:
                activity.runOnUi(new GateRunnable(activity, (String) value, 0));
                break;
            default:
                activity.runOnUi(new GateRunnable(activity, (String) value, 3));
                break;
        }
    }
}
