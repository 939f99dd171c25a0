package actions;

import org.telegram.messenger.ResponseCallback;
import org.telegram.ui.Wallet.WalletAccount;

/** Kind 20: the wallet's authenticate callback for turning the backup off; hands the opened storage and error on. */
public final class RunnableAction implements ResponseCallback {
    public final int kind;
    public final WalletAccount wallet;
    public final ResponseCallback callback;

    public RunnableAction(int kind, WalletAccount wallet, ResponseCallback callback) {
        this.kind = kind;
        this.wallet = wallet;
        this.callback = callback;
    }

    @Override
    public void onResult(Object storage, Object error) {
        callback.onResult(storage, error);
    }
}
