/*
 * Keeps a caller's one-element transaction holder pointed at the account's current copy of a
 * wallet transaction. When wallet history is reported as updated or loaded, it scans the account's
 * transaction list for the held object or an equivalent one. It then stores that entry in element
 * 0 and passes it to the TransactionHolder callback. All other notification ids are ignored.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import app.dispatch.TransactionHolder;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.tl.TL_wallet;

public final class TransactionSelectionListener implements NotificationDelegate {
    public final int accountId;
    public final TransactionHolder callback;
    public final TL_wallet.walletTransaction[] transactions;

    @Override
    public final void didReceivedNotification(int i, int i2, Object... objArr) {
        if (i == NotificationCenter.walletHistoryUpdated || i == NotificationCenter.walletHistoryLoaded) {
            ArrayList items = WalletAccount.getInstance(this.accountId).getTransactionList().items;
            int size = items.size();
            TL_wallet.walletTransaction walletTransaction = null;
            for (int index = 0; index < size; index++) {
                TL_wallet.walletTransaction candidate = (TL_wallet.walletTransaction) items.get(index);
                // Reference equality is tried first; isSameTransaction matches a reloaded object
                // describing the same transaction. The first match in list order wins.
                if (candidate == this.transactions[0] || WalletAccount.isSameTransaction(this.transactions[0], candidate)) {
                    walletTransaction = candidate;
                    break;
                }
            }
            // Without a match the holder keeps its old object and the callback is not called.
            if (walletTransaction != null) {
                this.transactions[0] = walletTransaction;
                this.callback.accept(walletTransaction);
            }
        }
    }

    public TransactionSelectionListener(int i, TL_wallet.walletTransaction[] walletTransactions, TransactionHolder transactionHolder) {
        this.accountId = i;
        this.transactions = walletTransactions;
        this.callback = transactionHolder;
    }
}
