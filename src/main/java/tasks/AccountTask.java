package tasks;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletStorage;

/**
 * Kind 4: the send/receive preflight: opens the wallet key storage (create/backup flags as given)
 * only to check it is there, closes it again and hands the error (null when the key is present,
 * "NO_LOCAL_BACKUP" when not) to the callback.
 */
public final class AccountTask implements Runnable {
    public final WalletAccount wallet;
    public final ResultReceiver callback;
    public final boolean create;
    public final boolean backup;
    public final int kind;

    public AccountTask(WalletAccount wallet, ResultReceiver callback, boolean create, boolean backup, int kind) {
        this.wallet = wallet;
        this.callback = callback;
        this.create = create;
        this.backup = backup;
        this.kind = kind;
    }

    @Override
    public void run() {
        wallet.authenticate((storage, error) -> {
            if (storage != null) ((WalletStorage) storage).close();
            callback.onResult(error);
        }, create, backup);
    }
}
