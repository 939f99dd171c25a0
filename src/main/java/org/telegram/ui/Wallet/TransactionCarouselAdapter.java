/*
 * Pager adapter over a raw list of transactions. Each page is a FrameLayout padded horizontally
 * from the given rect. On every bind the page is emptied and filled with a fresh view from
 * WalletHomeFragment.createTransactionView.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.PagerBaseAdapter;

/** Pages of the transaction carousel: one transaction view per page. */
public final class TransactionCarouselAdapter extends PagerBaseAdapter {
    /**
     * Raw list; each element must be a TL_wallet.walletTransaction, or bindView throws
     * ClassCastException.
     */
    public final ArrayList transactions;
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * Only left and right are used; pages get no vertical padding.
     */
    public final Rect padding;
    public final int currentAccount;
    /**
     * One-element sheet holder passed on to every page's view.
     */
    public final WalletSheet[] sheet;

    public TransactionCarouselAdapter(ArrayList transactions, Context context, ThemeResourcesProvider resourcesProvider, Rect padding, int currentAccount, WalletSheet[] sheet) {
        this.transactions = transactions;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.padding = padding;
        this.currentAccount = currentAccount;
        this.sheet = sheet;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public View createItemView(int viewType) {
        FrameLayout page = new FrameLayout(context);
        page.setPadding(padding.left, 0, padding.right, 0);
        return page;
    }

    @Override
    public void bindView(View view, int position, int viewType) {
        FrameLayout page = (FrameLayout) view;
        // Clearing first means a recycled page never keeps the view of a transaction it showed
        // before.
        page.removeAllViews();
        TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) transactions.get(position);
        // The four arguments after the transaction are null and the last is true on every page.
        page.addView(WalletHomeFragment.createTransactionView(context, currentAccount, transaction, null, null, null, null, resourcesProvider, sheet, true));
    }
}
