/*
 * Supplies non-clickable list cells that show a row of page buttons. Loading the class registers
 * one instance with ListItemFactory. createView builds a ButtonRowView on a ShadowDrawable in the
 * theme's block background colour. bindView gives the row the PageItem and listener carried by the
 * list item, then rebuilds its buttons.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

/**
 * Creates and binds {@link ButtonRowView} cells.
 */
public final class BlockCellFactory extends ListItemFactory
{
    public static final int VIEW_TYPE;

    static
    {
        VIEW_TYPE = 0;
        // This runs in the static initializer, so registration happens once, when the class is
        // first initialized.
        ListItemFactory.register(new BlockCellFactory());
    }

    public BlockCellFactory() {}

    @Override
    public boolean isClickable()
    {
        return false;
    }

    @Override
    public View createView(Context context, RecyclerListView recyclerListView,
                           int viewType, ThemeResourcesProvider resourcesProvider)
    {
        ButtonRowView view = new ButtonRowView(viewType, context, resourcesProvider);
        ShadowDrawable background = new ShadowDrawable(
                Theme.getColor(Theme.keyBlockBackground, resourcesProvider));
        view.setBackground(background);
        return view;
    }

    @Override
    public void bindView(View view, ListItem item, boolean last,
                         ListLayoutManager layoutManager, WalletRecyclerView recyclerView)
    {
        // item.object must be a PageItem and item.object2 a ButtonRowListener, or these casts
        // throw.
        ButtonRowView row = (ButtonRowView) view;
        PageItem block = (PageItem) item.object;
        ButtonRowListener listener = (ButtonRowListener) item.object2;
        // Both fields are set before bindItem and rebuildButtons run, so a reused row rebuilds its
        // buttons for this item and listener rather than those of an earlier binding.
        row.item = block;
        row.listener = listener;
        row.bindItem(block);
        row.rebuildButtons();
    }
}
