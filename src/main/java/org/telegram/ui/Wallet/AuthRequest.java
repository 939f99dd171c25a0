package org.telegram.ui.Wallet;

import org.telegram.messenger.ResponseCallback;

/** An authorization waiting for the user; it ends once, with a result or an error. */
public final class AuthRequest {
    public ResponseCallback callback;

    public final void fail(String error) {
        if (callback != null) {
            callback.onResult(null, error);
        }
    }

    public final void release() {
        callback = null;
    }
}
