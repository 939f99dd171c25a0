package org.telegram.messenger;

import org.telegram.ui.Wallet.ProgressDialogState;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.WalletStorage;

import app.dispatch.EmulateCallback;

/** On the UI thread: a decoded connected-app request goes to the callback, or the error that decoding gave. */
public class TonConnectResultRunnable implements Runnable {
    public final RequestSender sender;
    public final ProgressDialogState state;
    public final EmulateCallback callback;
    public final String error;
    public final long dialogId;
    public final int account;
    public final WalletStorage storage;

    public TonConnectResultRunnable(RequestSender sender, ProgressDialogState state, EmulateCallback callback, String error,
                                    long dialogId, int account, WalletStorage storage) {
        this.sender = sender;
        this.state = state;
        this.callback = callback;
        this.error = error;
        this.dialogId = dialogId;
        this.account = account;
        this.storage = storage;
    }

    @Override
    public void run() {
        if (storage != null) {
            storage.close();
        }
        sender.busy = false;
        if (state == null) {
            RequestSender.report("decode request", error);
            callback.onComplete(null, error);
        } else {
            callback.onComplete(state.data, null);
        }
    }
}
