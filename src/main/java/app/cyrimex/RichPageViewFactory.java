package app.cyrimex;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.Components.mj0;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.y31;
import org.telegram.ui.Components.z31;

/**
 * Registers itself with y31 when the class is loaded, and binds PageItem rows into
 * SelectionDividerView.
 */
public final class RichPageViewFactory extends y31 {
    public static final int viewType = 0;

    static {
        y31.h(new RichPageViewFactory());
    }

    @Override
    public final void b(View view, z31 listItem, boolean z, n41 adapter, s41 listView) {
        // Views come from d(), so this cast holds. listItem.G must be a PageItem and H a
        // BlockDataModel, or binding throws.
        SelectionDividerView dividerView = (SelectionDividerView) view;
        dividerView.row = (PageItem) listItem.G;
        dividerView.selectionOwner = (BlockDataModel) listItem.H;
        dividerView.isSingle = LocaleController.a0;
        dividerView.bind(dividerView.row);
    }

    @Override
    public final View d(Context context, mj0 mj, int i, j6_2 resourcesProvider) {
        return new SelectionDividerView(context, resourcesProvider);
    }

    @Override
    public final boolean f() {
        return false;
    }
}
