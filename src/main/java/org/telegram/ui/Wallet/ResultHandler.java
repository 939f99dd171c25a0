/*
 * Callback whose three untyped slots hold different objects for each kind and are cast only inside
 * the matching branch of onResult. handle sends a string error down the same path, so in the
 * default branch a null string means success.
 */
package org.telegram.ui.Wallet;

import app.media.ActionButton;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

import walletviews.NewContactBottomSheetCell;

/**
 * Kind 4 puts a fully loaded transaction into an open transaction view. Kind 5 ends an answer to a
 * TON Connect request. Kind 9 ends a sheet's request: an error is shown, success closes it.
 */
public final class ResultHandler implements ResultReceiver {
    /**
     * Picks the branch in onResult; any value other than 4 and 5 takes the default branch.
     */
    public final int kind;
    /**
     * For kind 4, second is the view and third a one-element transaction holder. For kind 5, first
     * is the final callback, second the dialog state and third the resender. Otherwise first is
     * the button, second the sheet and third the theme.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultHandler(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void handle(String error) {
        onResult(error);
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 4: {
                // A null result means nothing was loaded, and the view keeps what it shows.
                if (result == null) {
                    return;
                }
                TL_wallet.walletTransaction[] current = (TL_wallet.walletTransaction[]) third;
                // The result is stored in the shared one-element array before the view is rebound,
                // so every holder of that array sees the loaded transaction.
                current[0] = (TL_wallet.walletTransaction) result;
                ((NewContactBottomSheetCell) second).bind(current[0]);
                break;
            }
            case 5: {
                ProgressDialogState state = (ProgressDialogState) second;
                // Both in-flight flags are cleared whatever the outcome.
                state.busy = false;
                state.inProgress = false;
                // Null means success and the state goes inactive. An error makes the sender resend
                // with the same state before the final callback gets the error.
                if (result == null) {
                    state.active = false;
                } else {
                    ((RequestSender) third).resend(state);
                }
                ((SendResultCallback) first).onResult(result);
                break;
            }
            default: {
                ActionButton button = (ActionButton) first;
                WalletSheet sheet = (WalletSheet) second;
                // The button stops loading in both outcomes. A non-null result is cast to String
                // and shown as an error inside the sheet, and null closes the sheet.
                button.setLoading(false);
                if (result != null) {
                    new AlertHelper(sheet.containerView, (ThemeResourcesProvider) third).showError((String) result, false);
                } else {
                    sheet.dismiss();
                }
                break;
            }
        }
    }
}
