package org.telegram.ui.Wallet;

import org.telegram.ui.Components.AlertHelper;
import org.telegram.messenger.LocaleController;

/**
 * Deferred steps of the wallet home screen: 0 card height changed, 1-3 rows of the balance card,
 * 4 history or NFTs changed, 5 card back in place, 6 and 12 card position, 7 load more, 9 scanner
 * closed, 10 card above the action bar, 11 link not found.
 */
public final class IndexedRunnable2 implements Runnable {
    public final WalletHomeFragment fragment;
    public final int kind;

    public IndexedRunnable2(WalletHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        WalletHomeFragment f = fragment;
        switch (kind) {
            case 0:
                if (f.listView != null) {
                    f.listView.requestLayout();
                }
                f.updateCardPosition();
                break;
            case 1:
            case 3:
                f.presentFragment(new WalletHostFragment());
                break;
            case 2:
                f.setExpanded(true);
                WalletHomeFragment.animateScrollToCard(f, 0);
                break;
            case 4: {
                // The row of the search field and the tabs comes once there is history or an NFT.
                NftListController nfts = WalletAccount.getInstance(f.currentAccount).nftListController;
                if (!f.expanded && (f.transactionList != null && !f.transactionList.items.isEmpty()
                        || nfts != null && !nfts.pendingNfts.isEmpty())) {
                    f.setExpanded(true);
                }
                f.updateIntroState(true);
                f.updateBalance();
                break;
            }
            case 5:
                f.animatePull(false);
                break;
            case 7:
                f.loadMoreTransactions();
                f.loadMorePages();
                break;
            case 9:
                f.qrScanner = null;
                break;
            case 10:
                WalletHomeFragment.raiseCardOverlay(f);
                break;
            case 11:
                if (AlertHelper.canShow(f)) {
                    AlertHelper.of(f).showError(LocaleController.getString(2131742919, null), false);
                }
                break;
            default:
                f.updateCardPosition();
                break;
        }
    }
}
