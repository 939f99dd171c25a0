package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MultiTypeAdapter;

import org.telegram.ui.Wallet.WalletHomeFragment;

/** Loads the next part of a wallet home page list when its end comes near. */
public class WalletScrollListener extends RecyclerView.OnScrollListener {
    public final MultiTypeAdapter adapter;
    public final int page;

    public WalletScrollListener(MultiTypeAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        WalletHomeFragment fragment = (WalletHomeFragment) adapter.source;
        if (page == 0) {
            fragment.loadMoreTransactions();
        } else {
            fragment.loadMorePages();
        }
    }
}
