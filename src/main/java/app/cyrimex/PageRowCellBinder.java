/*
 * List item factory for plain page rows, shown as a DividerView. It registers itself with
 * ListItemFactory when the class loads. Binding only stores the row's PageItem on the view, and
 * rows are not clickable.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

public final class PageRowCellBinder extends ListItemFactory {

    public static final int TYPE_PLAIN = 0;

    static {
        // Registration runs in the static initializer, so the factory is available once this class
        // has been loaded.
        ListItemFactory.register(new PageRowCellBinder());
    }

    @Override
    public final void bindView(View view, ListItem item, boolean headers, ListLayoutManager linearContext, WalletRecyclerView recyclerView) {
        ((DividerView) view).row = (PageItem) item.object;
    }

    @Override
    public final View createView(Context context, RecyclerListView listView, int viewType, ThemeResourcesProvider resourcesProvider) {
        return new DividerView(context, resourcesProvider);
    }

    @Override
    public final boolean isClickable() {
        return false;
    }
}
