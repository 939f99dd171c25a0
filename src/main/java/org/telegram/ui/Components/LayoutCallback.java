package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Wallet.WalletHomeFragment;

/** Kind 14: the wallet card follows the balance row as the home list scrolls. */
public class LayoutCallback extends RecyclerView.OnScrollListener {
    public final WalletHomeFragment fragment;
    public final int kind;

    public LayoutCallback(WalletHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        fragment.updateCardPosition();
    }
}
