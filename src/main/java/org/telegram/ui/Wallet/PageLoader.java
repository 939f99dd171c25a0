/*
 * Keeps the transaction list newest first, together with an id map mirrored into
 * walletAccount.transactionCache and a list of ids still pending. loadNext fetches the next page
 * from nextOffset, and load(true) fetches the first page again. Both send getTransactions for 20
 * entries with a TransactionsLoadCallback (kind 0 for the next page, kind 1 for a refresh),
 * guarded by the loading and refreshing flags. updateList copies transactions into items and posts
 * walletTransactionsChanged and pageListUpdated. destroy cancels both requests and clears both
 * flags.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

import requests.RequestType;

/**
 * Transaction history of a wallet, loaded page by page (getTransactions with an offset) and merged
 * with fresh first pages. Transactions sent from this device stay listed as pending until the
 * server reports them.
 */
public final class PageLoader {
    public final WalletAccount walletAccount;
    /**
     * The working list. items is the copy handed to the UI, and only updateList refreshes it.
     */
    public final ArrayList<TL_wallet.walletTransaction> transactions = new ArrayList<>();
    public final ArrayList<TL_wallet.walletTransaction> items = new ArrayList<>();
    public final ArrayList<String> pendingIds = new ArrayList<>();
    public final HashMap<String, TL_wallet.walletTransaction> transactionsByKey = new HashMap<>();
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    /**
     * Empty means the next loadNext starts from the first page, the same offset a refresh uses.
     */
    public String nextOffset = "";
    public String error;
    public boolean loading;
    public boolean loaded;
    public boolean endReached;
    public boolean refreshing;
    /**
     * -1 means no request in flight, and destroy cancels only ids of 0 or more.
     */
    public int loadRequestId = -1;
    public int refreshRequestId = -1;

    public PageLoader(WalletAccount walletAccount) {
        this.walletAccount = walletAccount;
    }

    public final TL_wallet.walletTransaction findTransaction(TL_wallet.walletTransaction transaction) {
        // Fast path by id. The contains check ignores a map entry whose transaction is no longer
        // in the list. The linear scan with isSameTransaction also finds transactions that have no
        // id.
        TL_wallet.walletTransaction known = transaction.id == null ? null : transactionsByKey.get(transaction.id);
        if (known != null && transactions.contains(known)) {
            return known;
        }
        for (int i = 0; i < transactions.size(); i++) {
            if (WalletAccount.isSameTransaction(transactions.get(i), transaction)) {
                return transactions.get(i);
            }
        }
        return null;
    }

    public final void indexTransaction(TL_wallet.walletTransaction transaction) {
        if (transaction.id != null) {
            transactionsByKey.put(transaction.id, transaction);
            // Transactions without an id are never indexed, so findTransaction can reach them only
            // through its linear scan.
            walletAccount.transactionCache.put(transaction.id, transaction);
        }
    }

    public final void addPendingTransaction(TL_wallet.walletTransaction transaction) {
        indexTransaction(transaction);
        if (transaction.id != null && !pendingIds.contains(transaction.id)) {
            pendingIds.add(transaction.id);
        }
        if (!transactions.contains(transaction)) {
            // Inserted at the front so a freshly sent transaction is listed first.
            transactions.add(0, transaction);
        }
    }

    /** Rebuilds the shown list; a pending transaction the server now reports stops being pending. */
    public final void updateList() {
        // The loop walks backwards so that removing by index does not skip the next id. An id
        // stays pending only while its indexed transaction still has preview set. Example: pending
        // [a, b], where b's entry was replaced by a copy without preview, leaves [a].
        for (int i = pendingIds.size() - 1; i >= 0; i--) {
            TL_wallet.walletTransaction pending = transactionsByKey.get(pendingIds.get(i));
            if (pending == null || !pending.preview) {
                pendingIds.remove(i);
            }
        }
        items.clear();
        items.addAll(transactions);
        // Marks the first load as done and clears the loading guard, so loadNext can run again.
        loaded = true;
        loading = false;
        int account = walletAccount.currentAccount;
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.walletTransactionsChanged, this);
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.pageListUpdated, this);
    }

    public final void notifyListeners() {
        // Iterates over a copy, so a listener may add or remove listeners while it runs without a
        // ConcurrentModificationException.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public final void loadNext() {
        // Allows one page request at a time and none once the end is reached. updateList and
        // destroy clear loading.
        if (loading || endReached) {
            return;
        }
        loading = true;
        error = null;
        TL_wallet.getTransactions req = new TL_wallet.getTransactions();
        req.offset = nextOffset;
        req.limit = 20;
        loadRequestId = ConnectionsManager.getInstance(walletAccount.currentAccount).sendRequestTyped(req, new RequestType(3), new TransactionsLoadCallback(this, req, 0));
    }

    /** refresh merges the newest page into the list; otherwise the next page is loaded. */
    public final void load(boolean refresh) {
        if (!refresh) {
            loadNext();
            return;
        }
        // A refresh has its own flag, so it does not block, and is not blocked by, a page load.
        if (refreshing) {
            return;
        }
        refreshing = true;
        TL_wallet.getTransactions req = new TL_wallet.getTransactions();
        req.offset = "";
        req.limit = 20;
        refreshRequestId = ConnectionsManager.getInstance(walletAccount.currentAccount).sendRequestTyped(req, new RequestType(3), new TransactionsLoadCallback(this, req, 1));
    }

    public final void reset() {
        destroy();
        // reset is destroy plus clearing the error. The lists and nextOffset are left as they are.
        error = null;
    }

    public final void destroy() {
        ConnectionsManager connections = ConnectionsManager.getInstance(walletAccount.currentAccount);
        if (loadRequestId >= 0) {
            // Setting the id back to -1 keeps a second destroy from cancelling the same request
            // again.
            connections.cancelRequest(loadRequestId, true);
            loadRequestId = -1;
        }
        if (refreshRequestId >= 0) {
            connections.cancelRequest(refreshRequestId, true);
            refreshRequestId = -1;
        }
        loading = false;
        refreshing = false;
    }
}
