/*
 * Decrypts one pending TON Connect request and hands the result back on the UI thread. run opens
 * the account's wallet storage, passes the request body and the server's current time through
 * RequestSender.decryptRequest, and wraps the JSON in a ProgressDialogState; a non-null storage is
 * closed in finally. The callback gets either the state or an error string, never both. The
 * sender's busy flag is cleared in the same UI-thread step, so loadPending accepts calls again.
 */
package org.telegram.ui.Wallet;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.RequestResultCallback;

/** Opens the wallet key and decrypts one pending TON Connect request for its dialog. */
public final class PendingRequestTask implements Runnable {
    public final RequestSender sender;
    public final RequestResultCallback callback;
    public final TL_wallet.tonConnectPending pending;
    public final TL_wallet.tonConnectRequest request;
    public final String address;
    public final byte[] key;
    public final long sessionId;
    public final int msgId;

    public PendingRequestTask(RequestSender sender, RequestResultCallback callback, TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest request, String address, byte[] key, long sessionId, int msgId) {
        this.sender = sender;
        this.callback = callback;
        this.pending = pending;
        this.request = request;
        this.address = address;
        this.key = key;
        this.sessionId = sessionId;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        WalletStorage storage = WalletStorage.open(sender.account.prefs());
        ProgressDialogState state = null;
        // Stays null on success; on failure state stays null instead.
        String error = null;
        try {
            JSONObject decoded = RequestSender.decryptRequest(storage, pending.session, address, key, request.body, sender.connectionsManager.getCurrentTime());
            state = new ProgressDialogState(pending, request, decoded, address, key);
        } catch (Exception e) {
            error = RequestSender.formatError("decode request", e);
        } finally {
            // open can return null; decryptRequest then throws WALLET_MISMATCH, and close is
            // skipped.
            if (storage != null) {
                storage.close();
            }
        }
        // Copied into effectively final locals so the lambda can capture them.
        ProgressDialogState result = state;
        String failure = error;
        AndroidUtilities.runOnUIThread(() -> {
            // busy was set when loadPending started the fetch; clearing it here lets the next
            // fetch through.
            sender.busy = false;
            callback.onResult(result, failure);
        });
    }
}
