/*
 * List item factory for page block rows. It registers itself with ListItemFactory when the class
 * loads, and createView builds a PageBlockView with a themed background. bindView attaches the
 * item's PageItem and RowState, rebuilds the view's item list, resets its pager and scroll, and
 * starts the multi-item indicator animation. Both comparison methods look only at the item id.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

/** Adapter binder for a single PageBlock row. */
public final class PageRowBinder extends ListItemFactory {

    public static final int TYPE_ROW = 0;

    static {
        // Registration runs in the static initializer, so the factory is available once this class
        // has been loaded.
        ListItemFactory.register(new PageRowBinder());
    }

    @Override
    public final void bindView(View view, ListItem item, boolean headers, ListLayoutManager linearContext, WalletRecyclerView recyclerView) {
        PageBlockView pageBlockView = (PageBlockView) view;
        PageItem pageItem = (PageItem) item.object;
        RowState state = (RowState) item.object2;
        ArrayList items = pageBlockView.items;
        pageBlockView.row = pageItem;
        pageBlockView.state = state;
        pageBlockView.bindRow(pageItem);
        // row was assigned pageItem just above, so this checks the new item. Collage and slideshow
        // blocks never get a MediaItem here; every other block gets one when its spanInfo is
        // missing.
        PageItem previousMediaBlock = pageBlockView.row;
        if (previousMediaBlock == null || !((previousMediaBlock.block instanceof TL_iv.pageBlockCollage) || (previousMediaBlock.block instanceof TL_iv.pageBlockSlideshow))) {
            if (pageItem != null && pageItem.spanInfo == null) {
                pageItem.spanInfo = new MediaItem();
            }
        }
        pageBlockView.updateItems();
        pageBlockView.pager.reset();
        // Keeps the current index inside the list after rebinding. For example, 3 items with index
        // 5 gives 2, and an empty list gives 0.
        if (pageBlockView.currentIndex >= items.size()) {
            pageBlockView.currentIndex = Math.max(0, items.size() - 1);
        }
        pageBlockView.scrollOffset = 0.0f;
        // The indicator moves to 1 when the view has more than one item and to 0 otherwise.
        pageBlockView.indicatorProgress.animateTo(true, pageBlockView.hasMultipleItems() ? 1.0f : 0.0f);
        pageBlockView.updateScroll(false);
        pageBlockView.requestLayout();
        pageBlockView.invalidate();
    }

    @Override
    public final boolean areItemsSame(ListItem item, ListItem item2) {
        return item.id == item2.id;
    }

    @Override
    public final View createView(Context context, RecyclerListView listView, int viewType, ThemeResourcesProvider resourcesProvider) {
        PageBlockView pageBlockView = new PageBlockView(context, resourcesProvider);
        pageBlockView.setBackground(new SearchHolder(Theme.getColor(Theme.keyBackgroundColor, resourcesProvider)));
        return pageBlockView;
    }

    @Override
    public final boolean areContentsSame(ListItem item, ListItem item2) {
        // Comparing only ids means two items with the same id count as unchanged, even if their
        // objects differ.
        return item.id == item2.id;
    }

    @Override
    public final boolean isClickable() {
        return false;
    }
}
