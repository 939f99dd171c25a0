/*
 * Applies getTransactions responses to a PageLoader. Kind 0 handles paging: it appends the
 * received page, merges entries the loader already knows and advances nextOffset. Any other kind
 * handles a refresh of the newest page. A refresh either merges the page at the top when it
 * overlaps the known list, or replaces the list while keeping pending transactions. Both paths
 * clear their request id and store received users and chats in AccountManager. They end with
 * updateList then notifyListeners, so listeners see the rebuilt list.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class TransactionsLoadCallback implements ResponseCallback {
    public final TL_wallet.getTransactions request;
    public final PageLoader loader;
    public final int type;

    @Override
    public final void onResult(Object response, Object error) {
        switch (this.type) {
            case 0: {
                TL_wallet.walletTransactions transactions = (TL_wallet.walletTransactions) response;
                PageLoader loader = this.loader;
                int currentAccount = loader.walletAccount.currentAccount;
                // The id is cleared even for a null response, so the loader can issue the next
                // page request afterwards.
                loader.loadRequestId = -1;
                if (transactions != null) {
                    // Users and chats are stored before the transactions are merged, so rows built
                    // from the list can resolve their peers.
                    AccountManager.getInstance(currentAccount).putUsers(transactions.users, false);
                    AccountManager.getInstance(currentAccount).putChats(transactions.chats, false);
                    ArrayList<TL_wallet.walletTransaction> received = transactions.transactions;
                    int size = received.size();
                    for (int i = 0; i < size; i++) {
                        TL_wallet.walletTransaction transaction = received.get(i);
                        // Null entries in the page are skipped and never indexed.
                        if (transaction == null) {
                            continue;
                        }
                        // The lookup runs before indexTransaction, so existing is the object the
                        // loader held before this page arrived.
                        TL_wallet.walletTransaction existing = loader.findTransaction(transaction);
                        loader.indexTransaction(transaction);
                        if (existing != null) {
                            // The object already in the list is kept and updated in place; its id
                            // is synced separately, and it is indexed again so its key follows a
                            // changed id.
                            existing.set(transaction);
                            if (!TextUtils.equals(existing.id, transaction.id)) {
                                existing.id = transaction.id;
                            }
                            loader.indexTransaction(existing);
                            continue;
                        }
                        // Only unknown transactions are appended, at the end, keeping the server's
                        // order for older pages.
                        loader.transactions.add(transaction);
                    }
                    loader.nextOffset = transactions.next_offset;
                    // A short page means there is nothing further: with limit 20 and 7 received,
                    // endReached becomes true. The count includes skipped null entries.
                    if (transactions.transactions.size() < this.request.limit) {
                        loader.endReached = true;
                    }
                } else {
                    // A null response also ends paging, so a failed request stops further page
                    // loads.
                    loader.endReached = true;
                }
                loader.updateList();
                loader.notifyListeners();
                return;
            }
            default: {
                PageLoader loader = this.loader;
                TL_wallet.walletTransactions transactions = (TL_wallet.walletTransactions) response;
                int currentAccount = loader.walletAccount.currentAccount;
                // The refresh id and the refreshing flag are cleared whatever the outcome.
                loader.refreshRequestId = -1;
                loader.refreshing = false;
                // changed gates the final rebuild, so a refresh that brings nothing new triggers
                // no updateList or listener call.
                boolean changed = false;
                if (transactions != null) {
                    AccountManager.getInstance(currentAccount).putUsers(transactions.users, false);
                    AccountManager.getInstance(currentAccount).putChats(transactions.chats, false);
                    ArrayList<TL_wallet.walletTransaction> received = transactions.transactions;
                    int size = received.size();
                    boolean hasKnown = false;
                    // One already known transaction is enough to treat the page as overlapping the
                    // list; with none known, the gap between them is unknown and the list is
                    // replaced.
                    for (int i = 0; i < size; i++) {
                        if (loader.findTransaction(received.get(i)) != null) {
                            hasKnown = true;
                            break;
                        }
                    }
                    if (hasKnown) {
                        // Merge the fresh page into the known list, newest first
                        for (int i = transactions.transactions.size() - 1; i >= 0; i--) {
                            // Walking from last to first while inserting at index 0 preserves the
                            // page's order: for new entries A, B, B is inserted first, then A
                            // ahead of it.
                            TL_wallet.walletTransaction transaction = transactions.transactions.get(i);
                            TL_wallet.walletTransaction existing = loader.findTransaction(transaction);
                            loader.indexTransaction(transaction);
                            if (existing != null) {
                                // set reports whether fields changed; a changed id also counts,
                                // and a known entry with no change leaves changed untouched.
                                boolean updated = existing.set(transaction);
                                if (!TextUtils.equals(existing.id, transaction.id)) {
                                    existing.id = transaction.id;
                                    updated = true;
                                }
                                loader.indexTransaction(existing);
                                if (!updated) {
                                    continue;
                                }
                            } else {
                                loader.transactions.add(0, transaction);
                            }
                            changed = true;
                        }
                    } else {
                        // Replace the list, keeping the transactions that are still pending
                        ArrayList<TL_wallet.walletTransaction> pending = new ArrayList<>();
                        // A transaction counts as pending when some key in pendingIds maps to that
                        // exact object in transactionsByKey.
                        int currentSize = loader.transactions.size();
                        for (int i = 0; i < currentSize; i++) {
                            TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) loader.transactions.get(i);
                            boolean isPending = false;
                            for (Object key : loader.pendingIds) {
                                if (loader.transactionsByKey.get(key) == transaction) {
                                    isPending = true;
                                    break;
                                }
                            }
                            if (isPending) {
                                pending.add(transaction);
                            }
                        }
                        ArrayList<TL_wallet.walletTransaction> fresh = transactions.transactions;
                        int freshSize = fresh.size();
                        for (int i = 0; i < freshSize; i++) {
                            loader.indexTransaction(fresh.get(i));
                        }
                        // The old list is dropped only after the pending objects were copied out
                        // above.
                        loader.transactions.clear();
                        loader.transactions.addAll(transactions.transactions);
                        int pendingSize = pending.size();
                        for (int i = 0; i < pendingSize; i++) {
                            TL_wallet.walletTransaction transaction = pending.get(i);
                            // The check repeats after the fresh page was indexed, since indexing
                            // may have changed what the pending keys map to; only objects still
                            // mapped are put back through addPendingTransaction.
                            boolean isPending = false;
                            for (Object key : loader.pendingIds) {
                                if (loader.transactionsByKey.get(key) == transaction) {
                                    isPending = true;
                                    break;
                                }
                            }
                            if (isPending) {
                                loader.addPendingTransaction(transaction);
                            }
                        }
                        loader.nextOffset = transactions.next_offset;
                        // Unlike the paging branch, this can reset endReached to false when the
                        // fresh page is full.
                        loader.endReached = transactions.transactions.size() < this.request.limit;
                        changed = true;
                    }
                }
                if (changed) {
                    loader.updateList();
                    loader.notifyListeners();
                }
                return;
            }
        }
    }

    public TransactionsLoadCallback(PageLoader pageLoader, TL_wallet.getTransactions getTransactions, int i) {
        this.type = i;
        this.loader = pageLoader;
        this.request = getTransactions;
    }
}
