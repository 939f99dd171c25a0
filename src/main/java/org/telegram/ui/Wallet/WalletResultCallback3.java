/*
 * Handles a string result by asking the sender to resend with the stored progress state, then
 * passing the string to the emulate callback.
 */
package org.telegram.ui.Wallet;

import app.dispatch.EmulateCallback;
import org.telegram.messenger.ResultReceiver;

public final class WalletResultCallback3 implements ResultReceiver {
    public final int kind;
    public final RequestSender wallet;
    public final ProgressDialogState transaction;
    public final EmulateCallback callback;

    public WalletResultCallback3(RequestSender sender, ProgressDialogState progressState, EmulateCallback emulateCallback, int i) {
        this.kind = i;
        this.wallet = sender;
        this.transaction = progressState;
        this.callback = emulateCallback;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        // The result must be a String or null; anything else fails this cast.
        String str = (String) obj;
        switch (i) {
            case 0:
                RequestSender sender = this.wallet;
                ProgressDialogState progressState = this.transaction;
                // Only kind 0 clears the progress flag before resending; other kinds resend with
                // the flag unchanged. Both kinds then pass null as the first completion argument.
                progressState.inProgress = false;
                sender.resend(progressState);
                this.callback.onComplete(null, str);
                return;
            default:
                RequestSender retrySender = this.wallet;
                ProgressDialogState retryState = this.transaction;
                retrySender.resend(retryState);
                this.callback.onComplete(null, str);
                return;
        }
    }
}
