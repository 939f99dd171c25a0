/*
 * Passes the dialog's cancel event to KodDelaOfficeActivity.cancelSend. Android calls onCancel for
 * a back press or an outside tap on a cancelable dialog, but not for dismiss().
 */
package app.ui2;

import android.content.DialogInterface;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Cancelling the "Куда отправить копию" dialog cancels the send.
 */
public final class OfficeCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final KodDelaOfficeActivity activity;

    public OfficeCancelListener(KodDelaOfficeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.cancelSend();
    }
}
