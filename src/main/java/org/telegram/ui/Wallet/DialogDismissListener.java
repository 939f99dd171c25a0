/*
 * Reacts to a progress dialog being closed. It sets a shared one-element flag, cancels the dismiss
 * runnable posted to the UI thread and reports the ProgressDialogState to the owning
 * RequestSender. It then runs the optional onDismissed callback. Every kind value runs the same
 * steps.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.messenger.AndroidUtilities;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                // The flag array is shared with the code that built this listener; setting element
                // 0 lets that code see the dialog is already gone.
                boolean[] zArr = this.flag;
                zArr[0] = true;
                // The cast needs dismissAction to be a DismissRunnable; any other Runnable passed
                // to the constructor makes this line throw ClassCastException.
                AndroidUtilities.cancelRunOnUIThread((DismissRunnable) this.dismissAction);
                this.owner.onDialogDismissed(this.argument);
                Runnable runnable = this.onDismissed;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            default: {
                boolean[] zArr2 = this.flag;
                zArr2[0] = true;
                AndroidUtilities.cancelRunOnUIThread((DismissRunnable) this.dismissAction);
                this.owner.onDialogDismissed(this.argument);
                Runnable runnable2 = this.onDismissed;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            }
        }
    }

    public final Runnable dismissAction;
    public final boolean[] flag;
    public final RequestSender owner;
    public final ProgressDialogState argument;
    public final Runnable onDismissed;

    public DialogDismissListener(boolean[] zArr, Runnable runnable, RequestSender requestSender, ProgressDialogState progressDialogState, Runnable runnable2, int i) {
        this.kind = i;
        this.flag = zArr;
        this.dismissAction = runnable;
        this.owner = requestSender;
        this.argument = progressDialogState;
        this.onDismissed = runnable2;
    }
}
