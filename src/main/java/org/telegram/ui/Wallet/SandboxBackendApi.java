/*
 * Runnable that hands its stored sender and loading callback to the login continuation. run calls
 * onLogin the same way whatever kind holds.
 */
package org.telegram.ui.Wallet;

import org.telegram.ui.LoadingStateCallback;

/** Kind 6 hands a login without TON Connect to its continuation. */
public final class SandboxBackendApi implements Runnable {
    public final int kind;
    public final RequestSender sender;
    public final SearchHolder onSuccess;
    public final LoadingStateCallback callback;

    public SandboxBackendApi(int kind, RequestSender sender, SearchHolder onSuccess, LoadingStateCallback callback) {
        this.kind = kind;
        this.sender = sender;
        this.onSuccess = onSuccess;
        this.callback = callback;
    }

    @Override
    public void run() {
        onSuccess.onLogin(sender, callback);
    }
}
