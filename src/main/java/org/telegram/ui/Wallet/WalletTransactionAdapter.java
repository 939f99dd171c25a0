/*
 * List item factory for wallet transaction rows, registered with ListItemFactory once when the
 * class is loaded. createView builds a WalletTransactionCell, bindView fills it from the item's
 * transaction and name shortener, and the two comparison methods let the list tell moved rows from
 * changed rows. Wrapped transactions are unwrapped before identity checks, so a wrapper and the
 * transaction it holds count as the same row.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

public final class WalletTransactionAdapter extends ListItemFactory {
    public static final int VIEW_TYPE;

    public WalletTransactionAdapter() {
    }

    static {
        VIEW_TYPE = 0;
        // The static initializer runs once per class load, so exactly one instance is registered.
        ListItemFactory.register(new WalletTransactionAdapter());
    }

    // Wrapped transactions are compared by the transaction they wrap
    public static boolean isSameTransaction(TL_wallet.walletTransaction walletTransaction, TL_wallet.walletTransaction walletTransaction2) {
        TL_wallet.walletTransaction transaction = walletTransaction;
        TL_wallet.walletTransaction transaction2 = walletTransaction2;
        if (walletTransaction instanceof WalletTransactionWrapper) {
            transaction = ((WalletTransactionWrapper) walletTransaction).transaction;
        }
        if (walletTransaction2 instanceof WalletTransactionWrapper) {
            transaction2 = ((WalletTransactionWrapper) walletTransaction2).transaction;
        }
        // Identity of the unwrapped objects is checked first, then the given objects are compared
        // as passed, before falling back to the unwrapped pair.
        if (transaction == transaction2 || WalletAccount.isSameTransaction(walletTransaction, walletTransaction2)) {
            return true;
        }
        return WalletAccount.isSameTransaction(transaction, transaction2);
    }

    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListLayoutManager listLayoutManager, WalletRecyclerView walletRecyclerView) {
        ((WalletTransactionCell) view).bind((TL_wallet.walletTransaction) item.object, (UniqueNameShortener) item.object2, divider);
    }

    @Override
    public final boolean areContentsSame(ListItem item, ListItem other) {
        Object obj;
        Object obj2 = item.object;
        // Content equality uses the transaction's own equals, so it is stricter than the identity
        // check in areItemsSame; either object being null or not a transaction gives false.
        return (obj2 instanceof TL_wallet.walletTransaction) && (obj = other.object) != null && (obj instanceof TL_wallet.walletTransaction) && ((TL_wallet.walletTransaction) obj2).equals((TL_wallet.walletTransaction) obj);
    }

    @Override
    public final View createView(Context context, RecyclerListView balanceListView, int currentAccount, ThemeResourcesProvider themeResourcesProvider) {
        return new WalletTransactionCell(currentAccount, context, themeResourcesProvider);
    }

    @Override
    public final boolean areItemsSame(ListItem item, ListItem other) {
        Object obj = item.object;
        if (obj instanceof TL_wallet.walletTransaction) {
            Object obj2 = other.object;
            if (obj2 instanceof TL_wallet.walletTransaction) {
                // Both sides must be transactions; any other object type on either side counts as
                // a different item.
                return isSameTransaction((TL_wallet.walletTransaction) obj, (TL_wallet.walletTransaction) obj2);
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean isClickable() {
        return true;
    }
}
