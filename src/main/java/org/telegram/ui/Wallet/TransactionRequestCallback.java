/*
 * Ignores any response that is not a walletTransactions, including errors. Otherwise, on the UI
 * thread, it stores the answer's users and chats and then looks for the transaction with the asked
 * id. A match is cached in the wallet's transactionCache and passed to onLoaded.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

/** Answer to getTransactionsByIDs: the transaction with the asked id goes to the handler. */
public final class TransactionRequestCallback implements ResponseCallback {
    public final int kind;
    public final WalletAccount wallet;
    public final ResultHandler onLoaded;
    public final String id;

    public TransactionRequestCallback(WalletAccount wallet, ResultHandler onLoaded, String id, int kind) {
        this.kind = kind;
        this.wallet = wallet;
        this.onLoaded = onLoaded;
        this.id = id;
    }

    @Override
    public void onResult(Object response, Object error) {
        // An error or any other response type returns silently, so onLoaded is never called.
        if (!(response instanceof TL_wallet.walletTransactions)) {
            return;
        }
        TL_wallet.walletTransactions result = (TL_wallet.walletTransactions) response;
        AndroidUtilities.runOnUIThread(() -> {
            // Users and chats are stored before the handler runs, so the view it binds can resolve
            // them.
            AccountManager.getInstance(wallet.currentAccount).putUsers(result.users, false);
            AccountManager.getInstance(wallet.currentAccount).putChats(result.chats, false);
            for (TL_wallet.walletTransaction transaction : result.transactions) {
                // Null transactions are skipped and only the first match is used; with no match
                // nothing is cached or delivered.
                if (transaction != null && id.equals(transaction.id)) {
                    wallet.transactionCache.put(id, transaction);
                    onLoaded.onResult(transaction);
                    return;
                }
            }
        });
    }
}
