package org.telegram.ui.Components;

import java.util.ArrayList;
import java.util.Locale;

import app.handlers.MultiTypeAdapter;

import org.telegram.messenger.ItemsFiller;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.NftListAdapter;
import org.telegram.ui.Wallet.NftListController;
import org.telegram.ui.Wallet.PageLoader;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletHomeFragment;
import org.telegram.ui.Wallet.WalletTransactionAdapter;

/**
 * Kind 2: fills one page of the wallet home pager, page 0 with the transactions (while more can
 * be loaded a row, id -10001, asks for it) and page 1 with the wallet's NFTs as tiles of its grid,
 * those whose name holds the search query when one is typed.
 */
public class PageCallback implements ItemsFiller {
    public final MultiTypeAdapter adapter;
    public final int page;
    public final int kind;

    public PageCallback(MultiTypeAdapter adapter, int page, int kind) {
        this.adapter = adapter;
        this.page = page;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void a(Object items, Object listAdapter) {
        ArrayList<ListItem> list = (ArrayList<ListItem>) items;
        WalletHomeFragment fragment = (WalletHomeFragment) adapter.source;
        if (page == 1) {
            NftListController nfts = WalletAccount.getInstance(WalletHomeFragment.accountIdOf(fragment)).nftListController;
            for (int i = 0; nfts != null && i < nfts.pendingNfts.size(); i++) {
                TL_wallet.nftItem nft = nfts.pendingNfts.get(i);
                // The search (WalletFragmentCallback kind 1, lowercased) keeps the NFTs whose name holds it.
                if (!fragment.searchQuery.isEmpty() && (nft.name == null || !nft.name.toLowerCase(Locale.ROOT).contains(fragment.searchQuery))) {
                    continue;
                }
                ListItem item = ListItem.of(NftListAdapter.class);
                item.object = nft;
                item.displayMode = 1;
                list.add(item);
            }
            return;
        }
        PageLoader loader = fragment.transactionList;
        if (loader == null) {
            return;
        }
        for (TL_wallet.walletTransaction transaction : loader.items) {
            ListItem item = ListItem.of(WalletTransactionAdapter.class);
            item.object = transaction;
            list.add(item);
        }
        if (!loader.endReached && (loader.loaded || loader.error != null)) {
            list.add(ListItem.asButton(-10001, 0, loader.error != null ? "Повторить" : "Загрузить ещё"));
        }
    }
}
