/*
 * Adds text-layout cells to the list item factory. createView builds a TextLayoutCell that wraps
 * its content, bindView gives it the TextLayout held as the item's object, and areItemsSame
 * compares items by the identity of that object.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

public final class CellItemBinder extends ListItemFactory {
    /**
     * Always 0; it is assigned in the static block before the instance registers.
     */
    public static final int viewType;

    static {
        viewType = 0;
        // Registration runs in the static initializer, so this binder is only known to ListItemFactory
        // once the class has been loaded.
        register(new CellItemBinder());
    }

    @Override
    public final void bindView(View view, ListItem listItem, boolean flag, ListLayoutManager listLayoutManager, WalletRecyclerView walletRecyclerView) {
        // The casts require the view to come from createView and the item's object to be a
        // TextLayout.
        TextLayoutCell textLayoutCell = (TextLayoutCell) view;
        textLayoutCell.set((TextLayout) listItem.object);
    }

    @Override
    public final View createView(Context context, RecyclerListView balanceListView, int i, ThemeResourcesProvider themeResourcesProvider) {
        View textLayoutCell = new TextLayoutCell(i, context, false);
        // -2 is WRAP_CONTENT for both width and height.
        textLayoutCell.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
        return textLayoutCell;
    }

    @Override
    public final boolean areItemsSame(ListItem listItem, ListItem listItem2) {
        // Reference equality: two items that hold equal but distinct TextLayout objects count as
        // different.
        return listItem.object == listItem2.object;
    }
}
