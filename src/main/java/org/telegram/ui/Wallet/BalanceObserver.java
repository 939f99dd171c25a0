/*
 * Listens for walletBalanceUpdated and reacts only to notifications for this wallet's account, by
 * running update[0].
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;

/** Re-runs the accounts dialog update when the balance changes. */
public final class BalanceObserver implements NotificationDelegate {
    public final int[] remaining;
    public final WalletAccount account;
    public final StickerSetView transfer;
    /**
     * A one-element holder. update[0] is read on each matching notification, so it can be set
     * after construction but must not be null by then.
     */
    public final Runnable[] update;

    public BalanceObserver(int[] remaining, WalletAccount account, StickerSetView transfer, Runnable[] update) {
        this.remaining = remaining;
        this.account = account;
        this.transfer = transfer;
        this.update = update;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // The parameter account hides the field, so the wallet's account is reached through
        // this.account.
        if (id == NotificationCenter.walletBalanceUpdated && account == this.account.currentAccount) {
            update[0].run();
        }
    }
}
