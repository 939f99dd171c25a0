/*
 * Receives an asynchronous result and continues one of two flows, chosen by which constructor
 * built the instance; each flow's collaborators sit in untyped fields and are cast back inside
 * onResult. Mode 0 takes a byte array as a challenge answer. If the request is still live for the
 * current wallet, it sends a TON Connect claim whose reply goes to ClaimCallback; otherwise it
 * zeroes the bytes and reports an error string. Mode 1 takes a Boolean. It either clears a config
 * listener and submits again through the gift sheet, or stops loading, dismisses the dialog and
 * runs the completion.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import app.gifts.sheets.GiftDetailSheet;
import progress.ProgressOverlay;
import requests.RequestType;

import java.util.Arrays;

import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.tl.TL_wallet;

public final class TonConnectResultCallback implements ResultReceiver {
    public final Object owner;
    public final Object request;
    public final Object callback;
    public final boolean declined;
    public final Object extra;
    // Selects which of the two callbacks this instance carries.
    public final int mode;

    public TonConnectResultCallback(RequestSender owner, ProgressDialogState request, WalletResultCallback callback, boolean declined, WalletStorage extra) {
        this.mode = 0;
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.declined = declined;
        this.extra = extra;
    }

    @Override
    public final void onResult(Object res) {
        switch (mode) {
            case 0: {
                RequestSender owner = (RequestSender) this.owner;
                ProgressDialogState request = (ProgressDialogState) this.request;
                WalletResultCallback callback = (WalletResultCallback) this.callback;
                WalletStorage storage = (WalletStorage) this.extra;
                final byte[] result = (byte[]) res;
                // Both checks must pass before claiming. An expired request, or a wallet switch
                // since the request was made, takes the error branch instead.
                if (!owner.isExpired(request) && owner.isCurrentWallet(request)) {
                    TL_wallet.tonConnectClaimRequest claim = new TL_wallet.tonConnectClaimRequest();
                    claim.session_id = request.session.id;
                    claim.msg_id = request.messageId;
                    claim.app_request_id = request.appRequestId;
                    claim.declined = declined;
                    claim.challenge_answer = result;
                    owner.connectionsManager.sendRequestTyped(claim, new requests.RequestType(3), new ClaimCallback(owner, result, request, callback, declined, storage));
                } else {
                    // The answer bytes are wiped before failure is reported so they do not linger;
                    // a null result skips the wipe rather than throwing.
                    if (result != null) {
                        Arrays.fill(result, (byte) 0);
                    }
                    callback.onResult("Request expired or wallet changed");
                }
                break;
            }
            default: {
                GiftDetailSheet owner2 = (GiftDetailSheet) this.owner;
                ProgressOverlay request2 = (ProgressOverlay) this.request;
                Runnable callback2 = (Runnable) this.callback;
                DialogInterface dialog = (DialogInterface) this.extra;
                if (((Boolean) res).booleanValue()) {
                    UserConfigStore config = UserConfigStore.getInstance(owner2.currentAccount);
                    // The listener is cleared and the config saved before onSubmit is called again
                    // with the same declined flag, overlay and completion.
                    config.listener = null;
                    config.saveConfig(false);
                    owner2.onSubmit(declined, request2, callback2);
                } else {
                    // On false the loading state is stopped first, then the dialog is closed, and
                    // only then does the completion run.
                    request2.setLoading(false);
                    dialog.dismiss();
                    callback2.run();
                }
                break;
            }
        }
    }

    public TonConnectResultCallback(GiftDetailSheet sheet, boolean declined, ProgressOverlay overlay, Runnable onDone, DialogInterface dialog) {
        this.mode = 1;
        this.owner = sheet;
        this.declined = declined;
        this.request = overlay;
        this.callback = onDone;
        this.extra = dialog;
    }
}
