package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;

/**
 * Registers itself with ListItemFactory when the class is loaded, and binds PageItem rows into
 * SelectionDividerView.
 */
public final class RichPageViewFactory extends ListItemFactory {
    public static final int viewType = 0;

    static {
        ListItemFactory.register(new RichPageViewFactory());
    }

    @Override
    public final void bindView(View view, ListItem listItem, boolean z, ListLayoutManager adapter, WalletRecyclerView listView) {
        // Views come from d(), so this cast holds. listItem.object must be a PageItem and H a
        // BlockDataModel, or binding throws.
        SelectionDividerView dividerView = (SelectionDividerView) view;
        dividerView.item = (PageItem) listItem.object;
        dividerView.selectionOwner = (BlockDataModel) listItem.object2;
        dividerView.isSingle = LocaleController.isRTL;
        dividerView.bindItem(dividerView.item);
    }

    @Override
    public final View createView(Context context, RecyclerListView mj, int i, ThemeResourcesProvider resourcesProvider) {
        return new SelectionDividerView(context, resourcesProvider);
    }

    @Override
    public final boolean isClickable() {
        return false;
    }
}
