/*
 * Runs one of three wallet jobs, chosen by the action code. Code 0 reloads NFTs, transactions and
 * state. It then reposts the host's refreshTask with growing delays, and stops early once the
 * awaited NFT is seen as an incoming transaction. Code 1 refreshes state only while a progress
 * state is active. Any other code reloads the wallet and updates the UI.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import state.ProgressState;

public final class DelayedTask implements Runnable {

    @Override
    public final void run() {
        switch (action) {
            case 0:
                WalletAccount host = this.host;
                String s = host.pendingNftAddress;
                // Stop once the awaited NFT shows up as an incoming transaction.
                if (!TextUtils.isEmpty(s)) {
                    NftListController nftListController = host.nftListController;
                    if (nftListController != null && nftListController.hasNftAddress(host.pendingNftAddress)) {
                        PageLoader pageLoader = host.pageLoader;
                        if (pageLoader != null) {
                            ArrayList items = pageLoader.items;
                            // Every loaded item is cast to walletTransaction. Only an incoming one
                            // whose NFT address matches ends the task; outgoing matches do not
                            // count.
                            for (Object obj : items) {
                                TL_wallet.walletTransaction walletTransaction = (TL_wallet.walletTransaction) obj;
                                if (walletTransaction.incoming) {
                                    TL_wallet.nftItem nftItem = walletTransaction.nft;
                                    if (nftItem != null && WalletAccount.sameAddress(nftItem.address, host.pendingNftAddress)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                if (host.nftListController == null) {
                    host.nftListController = new NftListController(host);
                }
                NftListController nftListController2 = host.nftListController;

                // A page load already in flight is left alone rather than reset.
                if (!nftListController2.loading) {
                    nftListController2.reset();
                    nftListController2.loadPage(true);
                }
                host.getTransactionList().load(true);
                host.refreshState();

                // Reschedule with the next delay until all delays are used up.
                int index = host.retryIndex;
                long[] array = WalletAccount.RETRY_DELAYS;
                // retryIndex counts the delays used so far, and only RETRY_DELAYS[0..6] are read.
                // At index 6 the task posts with array[6] and sets the index to 7, and the run
                // after that posts nothing more.
                if (index < 7) {
                    // The task posted is the host's refreshTask, not necessarily this instance.
                    DelayedTask task = host.refreshTask;
                    host.retryIndex = index + 1;
                    AndroidUtilities.runOnUIThread(task, array[index]);
                }
                return;
            case 1:
                WalletAccount host2 = this.host;
                ProgressState s2 = host2.progressState;
                // Nothing happens when there is no progress state or it is inactive.
                if (s2 != null && s2.active) {
                    host2.refreshState();
                }
                return;
            default:
                WalletAccount host3 = this.host;
                host3.reloadWallet();
                host3.updateUi();
                return;
        }
    }

    public final int action;
    public final WalletAccount host;

    public DelayedTask(WalletAccount host, int action) {
        this.action = action;
        this.host = host;
    }
}
