/*
 * Continues a transfer after its request has been built. With a sendTransfer request, it sends the
 * request for this account with request type 3 and a TransferResponseHandler that receives the
 * comment, stateInit, body and shared TransferState. Without a request, it shows the error and
 * tears the progress UI down. The TransferState flags closed, sending and loaderHidden are shared
 * with the handler and decide what still needs closing.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransferResponseHandler;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

import requests.RequestType;

public final class TransferRequestCallback implements ResponseCallback {
    public final int accountId;
    public final WalletAccount walletController;
    public final byte[] body;
    public final byte[] stateInit;
    public final String comment;
    public final TransferState state;

    public TransferRequestCallback(int accountId,
                                   WalletAccount walletController,
                                   ResultListener loader,
                                   TransferState state,
                                   String msg,
                                   byte[] stateInit,
                                   byte[] body,
                                   ThemeResourcesProvider resourcesProvider) {
        this.accountId = accountId;
        this.walletController = walletController;
        this.state = state;
        this.comment = msg;
        this.stateInit = stateInit;
        this.body = body;
    }

    @Override
    public void onResult(Object requestObj, Object errorObj) {
        TL_wallet.sendTransfer req = (TL_wallet.sendTransfer) requestObj;
        String error = (String) errorObj;
        final TransferState state = this.state;

        // A flow that is closed and no longer sending has nothing left to update, so the result is
        // dropped.
        if (state.closed && !state.sending) {
            return;
        }

        if (req != null) {
            final var accountId = this.accountId;
            final var manager = ConnectionsManager.getInstance(accountId);
            manager.sendRequestTyped(
                req, new RequestType(3),
                new TransferResponseHandler(
                    accountId, walletController, comment,
                    stateInit, body, req, state
                )
            );

            return;
        }

        // A null error with no request still shows a message, using a fallback localized string.
        if (error == null) {
            error = LocaleController.getString(2131742919, null);
        }

        AlertHelper.showError(error);
        state.sending = false;

        // loaderHidden makes the hide happen at most once, and dismiss is skipped when the flow is
        // already closed.
        if (!state.loaderHidden) {
            state.loaderHidden = true;
            state.dialog.hide();
        }

        if (!state.closed) {
            state.dialog.dismiss();
        }
    }
}
