/*
 * Handles dialog cancellation for a KodDelaOfficeActivity. Kinds 0, 1 and 2 all call cancelSend(),
 * and any other kind finishes the activity.
 */
package app.ui2;

import android.content.DialogInterface;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    /**
     * Chooses the branch in onCancel. Only values outside 0 to 2 close the activity.
     */
    public final int kind;
    public final KodDelaOfficeActivity activity;

    public CancelListener(KodDelaOfficeActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        switch (kind) {
            case 0:
                activity.cancelSend();
                break;
            case 1:
                activity.cancelSend();
                break;
            case 2:
                activity.cancelSend();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
