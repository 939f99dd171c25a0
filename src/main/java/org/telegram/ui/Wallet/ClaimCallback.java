/*
 * Handles the server reply to a claim. Whatever the outcome, it first zero-fills the answer bytes
 * and closes the storage. It then clears the owner's busy flag and passes either a described error
 * or null to the callback.
 */
package org.telegram.ui.Wallet;

import java.util.Arrays;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;

/** Server answer to claiming (approving or declining) a TON Connect request. */
public final class ClaimCallback implements ResponseCallback {
    public final RequestSender owner;
    public final byte[] answer;
    public final ProgressDialogState request;
    public final WalletResultCallback callback;
    public final boolean declined;
    public final WalletStorage storage;

    public ClaimCallback(RequestSender owner, byte[] answer, ProgressDialogState request, WalletResultCallback callback, boolean declined, WalletStorage storage) {
        this.owner = owner;
        this.answer = answer;
        this.request = request;
        this.callback = callback;
        this.declined = declined;
        this.storage = storage;
    }

    @Override
    public void onResult(Object response, Object error) {
        if (answer != null) {
            Arrays.fill(answer, (byte) 0);
        }
        storage.close();
        // A reply with no error that is not TL_boolTrue also fails. The error passed on is then
        // null.
        if (error != null || !(response instanceof TLRPC.TL_boolTrue)) {
            owner.busy = false;
            callback.onResult(RequestSender.describeError((TLRPC.TL_error) error, "claimRequest"));
            return;
        }
        owner.busy = false;
        callback.onResult(null);
    }
}
