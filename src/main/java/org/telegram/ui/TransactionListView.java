/*
 * Wraps WalletRecyclerView for one wallet page, storing its column count and page type. When
 * columns is positive, the layout manager's y1 is called with it. A value such as -1 skips that
 * call.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.messenger.Callback5;
import org.telegram.messenger.ItemsFiller;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.ui.Components.WalletRecyclerView;

/** A wallet home page list: transactions (columns -1) or an NFT grid (columns 3). */
public class TransactionListView extends WalletRecyclerView {
    public final int columns;
    public final int pageType;

    public TransactionListView(Context context, int currentAccount, int classGuid, boolean dialog, ItemsFiller fillItems, Callback5 onClick,
                               ItemLongClickListener onLongClick, ThemeResourcesProvider resourcesProvider, int columns, int pageType) {
        super(context, currentAccount, classGuid, dialog, fillItems, onClick, onLongClick, resourcesProvider);
        this.columns = columns;
        this.pageType = pageType;
        // Zero or negative counts leave the layout manager as the superclass configured it.
        if (columns > 0) {
            layoutManager.y1(columns);
        }
    }
}
