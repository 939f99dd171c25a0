/*
 * Handles the answer to a subscription payment: it moves to the UI thread, stops the button's
 * loading, and either shows the error or closes the sheet and reloads the stars balance of
 * account.
 */
package app.dispatch;

import app.media.ActionButton;
import app.stars.BalanceProvider;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Components.AlertHelper;

/**
 * Kind 4: answer to paying a stars subscription. The button stops loading; a paid subscription
 * closes its sheet and reloads the balance, a failure is shown.
 */
public final class Ripple implements RequestDelegate {
    public final int account;
    public final int kind;
    public final long dialogId;
    public final ActionButton button;
    /**
     * A one-element array read only when the answer arrives, so the sheet can be stored after this
     * delegate is created; a null element means no sheet to close.
     */
    public final BottomSheet[] sheet;

    public Ripple(int account, int kind, long dialogId, ActionButton button, BottomSheet[] sheet) {
        this.account = account;
        this.kind = kind;
        this.dialogId = dialogId;
        this.button = button;
        this.sheet = sheet;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            button.setLoading(false);
            if (error != null) {
                AlertHelper.showError(error);
                // An error returns early, so the sheet stays open and the balance is not reloaded.
                return;
            }
            if (sheet[0] != null) {
                sheet[0].dismiss();
            }
            BalanceProvider.getInstance(account, false).reload(null, false, true);
        });
    }
}
