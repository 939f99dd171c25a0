/*
 * Handles the send tap of a bot's transfer. Taps are ignored while a send runs, while state
 * animates or while remaining[0] is above zero. Otherwise it marks state as sending, refreshes the
 * UI through update and asks account to authenticate. A WalletAuthCallback carries the transfer on
 * from there, and the shared ErrorHandler undoes the sending flags and shows any error text in the
 * dialog's container.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import app.media.ActionButton;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.ErrorHandler;

/** Send button of a bot's transfer dialog: opens the wallet key, then the transfer is signed. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final TransferState state;
    public final int[] remaining;
    public final int currentAccount;
    public final StickerSetView transfer;
    public final WalletAccount account;
    public final ActionButton button;
    public final Runnable update;
    public final ResultListener dialog;
    public final ThemeResourcesProvider resources;
    public final String address;
    public final byte[] publicKey;
    public final TLRPC.User user;

    public ConfirmClickListener(TransferState state, int[] remaining, int currentAccount, StickerSetView transfer, WalletAccount account, ActionButton button, Runnable update, ResultListener dialog, ThemeResourcesProvider resources, String address, byte[] publicKey, TLRPC.User user) {
        this.state = state;
        this.remaining = remaining;
        this.currentAccount = currentAccount;
        this.transfer = transfer;
        this.account = account;
        this.button = button;
        this.update = update;
        this.dialog = dialog;
        this.resources = resources;
        this.address = address;
        this.publicKey = publicKey;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (state.inProgress || state.isAnimating() || remaining[0] > 0) {
            return;
        }
        // Set before anything asynchronous starts, so a second tap cannot launch a second
        // authentication.
        state.inProgress = true;
        state.sending = true;
        update.run();
        ErrorHandler onError = new ErrorHandler() {
            @Override
            public void onError(String error) {
                state.inProgress = false;
                state.sending = false;
                update.run();
                // A null error only resets the flags and the UI, with no alert.
                if (error != null) {
                    AlertHelper.showError(error, dialog.containerView, resources);
                }
            }
        };
        account.authenticate(new WalletAuthCallback(state, onError, account, address, publicKey, transfer, user, currentAccount, dialog, resources), false, false);
    }
}
