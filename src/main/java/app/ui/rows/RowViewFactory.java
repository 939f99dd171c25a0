package app.ui.rows;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;

public final class RowViewFactory extends ListItemFactory {

    public static final int DEFAULT_KIND = 0;

    @Override public final View createView(Context context, RecyclerListView parent, int currentAccount, ThemeResourcesProvider theme) {
        // Every row this factory creates is non-reversed, so it is measured at the 50 height.
        return new StatusBadgeRow(context, theme, false);
    }

    /**
     * item.longValue packs two ints. The low 32 bits are the background color and the high 32 bits are the
     * icon color. For example, 0x11223344AABBCCDD gives 0xAABBCCDD and 0x11223344.
     */
    @Override public final void bindView(View view, ListItem item, boolean divider, ListLayoutManager manager, WalletRecyclerView list) {
        ((StatusBadgeRow) view).bind((int) item.longValue, (int) (item.longValue >>> 32), item.iconResId, item.text, item.value, item.accent);
    }

    static {
        // The static block registers the factory when this class is initialized.
        ListItemFactory.register(new RowViewFactory());
    }
}
