/*
 * Handles two kinds of wallet connection responses, chosen by mode. Mode 0 takes the pending list
 * for a session and looks for the request matching the stored session and message ids. If that
 * request is missing or expired, it reports a failure text to a RequestResultCallback; otherwise
 * it hands a snapshot of the account to a PendingRequestTask on the account's executor. Any other
 * mode treats the response as a Bool from closing a session. On success it forwards to
 * RequestSender.closeSession; on failure it reports the described error to a ResultReceiver.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.RequestResultCallback;

public final class PendingRequestCallback implements ResponseCallback {
    public final int mode;
    public final RequestSender manager;
    public final Object callback;
    public final long sessionId;
    public final int msgId;

    public PendingRequestCallback(RequestSender manager, Object callback, long sessionId, int msgId, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.callback = callback;
        this.sessionId = sessionId;
        this.msgId = msgId;
    }

    @Override
    public void onResult(Object res, Object errorObj) {
        switch (mode) {
            case 0: {
                RequestResultCallback callback = (RequestResultCallback) this.callback;
                TL_wallet.tonConnectPending req = (TL_wallet.tonConnectPending) res;
                TLRPC.TL_error error = (TLRPC.TL_error) errorObj;

                final RequestSender m = manager;
                final WalletAccount a = m.account;
                final String failure;

                // Clearing busy on each failure path lets the sender accept another request. The
                // success path leaves busy set and returns before this callback is called.
                if (error != null || req == null) {
                    m.busy = false;
                    failure = RequestSender.describeError(error, "getPending");
                } else {
                    final long sessionId = this.sessionId;
                    final int msgId = this.msgId;
                    TL_wallet.tonConnectRequest data = null;

                    for (TL_wallet.tonConnectRequest request : req.requests) {
                        if (request.session_id == sessionId && request.msg_id == msgId) {
                            data = request;
                            break;
                        }
                    }

                    final TL_wallet.tonConnectSession session = req.session;

                    // Expiry is checked against the connection's server time: with expires 1000
                    // and a current time of 1000, the request already counts as expired. The check
                    // also fails when the reply has no session or its session has another id.
                    if (data == null || session == null || session.id != sessionId
                            || data.expires <= m.connectionsManager.getCurrentTime()) {
                        m.busy = false;
                        failure = "This request has expired or has already been answered";
                    } else {
                        final String addr = a.getAddress();
                        // Cloning gives the task its own copy of the state bytes rather than the
                        // array that getState returns.
                        final byte[] state = a.getState() == null ? null : a.getState().clone();
                        a.execute(new PendingRequestTask(m, callback, req, data, addr, state, sessionId, msgId), true, false);
                        return;
                    }
                }

                callback.onResult(null, failure);
                return;
            }
            default: {
                ResultReceiver result = (ResultReceiver) callback;
                TLRPC.Bool response = (TLRPC.Bool) res;
                TLRPC.TL_error err = (TLRPC.TL_error) errorObj;
                final var m = manager;

                if (err == null && response instanceof TLRPC.TL_boolTrue) {
                    m.closeSession(msgId, sessionId, result);
                } else {
                    result.onResult(RequestSender.describeError(err, "closeSession"));
                }

                return;
            }
        }
    }
}
