/*
 * Holds one decrypted request for as long as its confirmation dialog exists. The constructor
 * derives the session, the message id, the app's request id and the valid flag from its inputs.
 * The mutable flags are changed by RequestSender: send sets busy and inProgress, resend recomputes
 * active, and onDialogDismissed closes the state.
 */
package org.telegram.ui.Wallet;

import org.json.JSONObject;
import org.telegram.tgnet.tl.TL_wallet;

/** One decrypted TON Connect request while its confirmation dialog is shown. */
public final class ProgressDialogState {
    public final TL_wallet.tonConnectPending pending;
    public final TL_wallet.tonConnectRequest request;
    public final TL_wallet.tonConnectSession session;
    public final JSONObject data;
    public final String address;
    public final byte[] password;
    public final int messageId;
    public final String appRequestId;
    public final boolean valid;
    /**
     * Starts true. resend sets it to false once the dialog is closed or the request has expired.
     */
    public boolean active = true;
    public boolean busy;
    public boolean closed;
    public boolean inProgress;

    public ProgressDialogState(TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest request, JSONObject data, String address, byte[] password) {
        this.pending = pending;
        this.request = request;
        this.session = pending.session;
        this.data = data;
        this.address = address;
        this.password = password;
        this.messageId = request.msg_id;
        // optString returns "" for a missing "id", so this is null only when data itself is null.
        this.appRequestId = data == null ? null : data.optString("id");
        // For example, {"id":"5"} with no "method" key gives valid false.
        this.valid = data != null && data.has("method");
    }
}
