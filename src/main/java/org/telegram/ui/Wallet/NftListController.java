/*
 * Pages a wallet's NFT list from the server and keeps it in allNfts. pendingNfts holds the
 * filtered copy that leaves out NFTs tied to a transfer that has not failed. loadPage sends a
 * getNfts request whose response goes to NftPageCallback together with the refresh flag.
 * cancelLoading and reset undo the in-flight and paging state. Each change to the lists or the
 * loading flags ends in notifyListeners, which runs the registered Runnables.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

import callbacks.NftPageCallback;

public final class NftListController {
    public final WalletAccount wallet;
    public final ArrayList<TL_wallet.nftItem> allNfts;
    public final ArrayList<TL_wallet.nftItem> pendingNfts;
    public final ArrayList<TL_wallet.walletTransaction> transactions;
    public final ArrayList<Runnable> listeners;
    /**
     * Holds the id of the in-flight request, or -1 when there is none; cancelLoading depends on
     * this to know whether a cancel is needed.
     */
    public int requestId = -1;
    public String address;
    public boolean loading;
    public boolean loadingFromStart;
    public boolean endReached;
    public String offset;
    public String cursor;
    public boolean refreshed;

    public NftListController(WalletAccount wallet) {
        this.wallet = wallet;
        pendingNfts = new ArrayList<>();
        allNfts = new ArrayList<>();
        transactions = new ArrayList<>();
        listeners = new ArrayList<>();
        address = wallet.getAddress();
        // An empty offset means the first page; loadPage uses it to pick the smaller page size.
        offset = "";
    }

    public static void onTransactionChanged(NftListController self, TL_wallet.walletTransaction transaction) {
        for (var tx : self.transactions) {
            // Matches by reference, so only the same transaction object already held in the list
            // triggers an update.
            if (tx != transaction) {
                continue;
            }

            // A failed transfer puts its NFT back at the front of allNfts, unless an NFT with the
            // same address is already there.
            if (transaction.failed && !self.hasNftAddress(transaction.nft.address)) {
                self.allNfts.add(0, transaction.nft);
            }

            self.updateFilteredNfts();
            self.notifyListeners();
            break;
        }
    }

    public final void cancelLoading() {
        if (requestId >= 0) {
            ConnectionsManager.getInstance(wallet.currentAccount).cancelRequest(requestId, true);
            requestId = -1;
        }

        if (loadingFromStart) {
            // Stopping a load that started from the beginning clears refreshed, so the next
            // loadMoreIfIdle starts again from the first page instead of from a stale offset.
            endReached = refreshed = false;
        }

        loading = loadingFromStart = false;
    }

    public final void reset() {
        cancelLoading();
        allNfts.clear();
        pendingNfts.clear();
        transactions.clear();
        offset = "";
        endReached = refreshed = false;
        cursor = null;
        notifyListeners();
    }

    public final boolean hasNftAddress(String address) {
        for (var n : allNfts) {
            if (WalletAccount.sameAddress(n.address, address)) {
                return true;
            }
        }

        return false;
    }

    public final void loadMoreIfIdle() {
        if (loading || endReached) {
            return;
        }

        // Until a refresh has happened, the next load starts from the beginning; after that it
        // continues from the stored offset.
        loadPage(refreshed == false);
    }

    public final void loadPage(boolean refresh) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        var req = new TL_wallet.getNfts();
        req.offset = refresh ? "" : offset;
        // The first page asks for 5 items and later pages ask for 20. For example, offset "" gives
        // limit 5, and any non-empty offset gives limit 20.
        req.limit = TextUtils.isEmpty(req.offset) ? 5 : 20;
        loading = true;
        loadingFromStart = refresh;
        cursor = null;
        notifyListeners();
        requestId = ConnectionsManager.getInstance(wallet.currentAccount).sendRequestTyped(req, new requests.RequestType(3), new NftPageCallback(3, this, refresh));
    }

    public final void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners while it runs without
        // breaking the loop.
        for (var l : new ArrayList<>(listeners)) {
            l.run();
        }
    }

    public final void updateFilteredNfts() {
        pendingNfts.clear();

        var it = allNfts.iterator();
        search:
        while (it.hasNext()) {
            var n = it.next();
            for (var tx : transactions) {
                if (!tx.failed && WalletAccount.sameAddress(tx.nft.address, n.address)) {
                    // The labelled continue skips the NFT as soon as a transfer that has not
                    // failed matches its address, so it is never added to pendingNfts.
                    continue search;
                }
            }
            pendingNfts.add(n);
        }
    }
}
