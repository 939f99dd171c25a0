/*
 * Supplies non-clickable list cells that edit a page block. Loading the class registers an
 * instance with ListItemFactory. createView makes a BlockEditor on a ShadowDrawable in the theme's
 * block background colour. bindView passes the PageItem, its Sentinel and the list index to
 * BlockEditor.bind.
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

public final class PageButtonFactory extends ListItemFactory
{
    public static final int VIEW_TYPE;

    static
    {
        VIEW_TYPE = 0;
        // Registration runs once, when the class is first initialized.
        ListItemFactory.register(new PageButtonFactory());
    }

    @Override
    public void bindView(View view, ListItem listItem, boolean selected,
                         ListLayoutManager layoutManager, WalletRecyclerView recyclerView)
    {
        // The view must be a BlockEditor, as built by createView, or this cast throws.
        BlockEditor editor = (BlockEditor) view;
        // listItem.object must be a PageItem and listItem.object2 a Sentinel, or these casts throw
        // ClassCastException.
        editor.bind((PageItem) listItem.object, (Sentinel) listItem.object2, listItem.index);
    }

    @Override
    public View createView(Context context, RecyclerListView listView, int itemType,
                           ThemeResourcesProvider resourceProvider)
    {
        BlockEditor editor = new BlockEditor(context, resourceProvider);
        ShadowDrawable background = new ShadowDrawable(Theme.getColor(Theme.keyBlockBackground, resourceProvider));
        editor.setBackground(background);
        return editor;
    }

    @Override
    public boolean isClickable()
    {
        return false;
    }
}
