/*
 * Registers a list item factory once, when the class is first initialised; it builds a
 * WalletHeaderView for each row, fills it from the item's icon, text and subtext, and reports the
 * rows as not clickable.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.WalletRecyclerView;

/** Rows of the wallet intro: an icon, a title and a line of text. */
public final class LearnItemBinder extends ListItemFactory {
    public static final int viewType;

    static {
        viewType = 0;
        // The static block fixes viewType at 0 and registers a single instance. This happens once
        // per class load, not once per object.
        ListItemFactory.register(new LearnItemBinder());
    }

    @Override
    public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
        return new WalletHeaderView(context, resourcesProvider);
    }

    @Override
    public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
        ((WalletHeaderView) view).setInfo(item.iconResId, item.text, item.subtext);
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
