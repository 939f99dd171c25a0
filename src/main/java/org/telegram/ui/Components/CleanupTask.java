package org.telegram.ui.Components;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.Wallet.WalletAccount;

/**
 * Undoes a registration once its screen goes away. Kind 26 gives back a wallet update token
 * (updates stop with the last one); kind 28 removes a balance observer of an account.
 */
public class CleanupTask implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;
    private boolean done;

    public CleanupTask(WalletAccount wallet, int token, int kind) {
        this.owner = wallet;
        this.value = token;
        this.kind = kind;
    }

    public CleanupTask(int account, NotificationDelegate observer, int kind) {
        this.owner = account;
        this.value = observer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        done = true;
        if (kind == 26) {
            WalletAccount wallet = (WalletAccount) owner;
            wallet.tokens.remove((Integer) value);
            if (wallet.tokens.isEmpty()) {
                wallet.stopUpdates();
            }
        } else {
            NotificationCenter.getInstance((Integer) owner).removeObserver((NotificationDelegate) value, NotificationCenter.walletBalanceUpdated);
        }
    }
}
