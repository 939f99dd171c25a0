package app.gifts.ui;

import android.view.View;
import android.view.ViewGroup;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Gift list page with a sort button; the sort menu opens in anchor. */
public class SortableGiftSheet {
    public final ViewGroup anchor;
    public final ThemeResourcesProvider parent;
    public final View sortButton;

    public SortableGiftSheet(ViewGroup anchor, ThemeResourcesProvider parent, View sortButton) {
        this.anchor = anchor;
        this.parent = parent;
        this.sortButton = sortButton;
    }
}
