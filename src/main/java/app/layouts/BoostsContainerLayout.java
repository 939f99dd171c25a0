package app.layouts;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;

/** Bottom bar of the boosts sheet; it stays above the list it belongs to. */
public class BoostsContainerLayout extends LinearLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final RecyclerListView listView;

    public BoostsContainerLayout(Context context, ThemeResourcesProvider resourcesProvider, RecyclerListView listView) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.listView = listView;
    }
}
