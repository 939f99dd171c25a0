/*
 * Hosts one vertical RecyclerListView filling the page, themed by the owning panel's resources
 * provider, with its scrolling routed to the ScrollDispatcher case that scrollKind returns.
 * updateLayout copies the panel's backgroundPaddingTop into the list's top padding, so the first
 * row starts below that inset.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

/** One list page of a SectionPanel. */
public class ListPanel extends FrameLayout {
    public final SectionPanel panel;
    public final int index;
    public final RecyclerListView listView;
    public final LinearLayoutManager layoutManager;

    public ListPanel(SectionPanel panel, Context context, int index) {
        super(context);
        this.panel = panel;
        this.index = index;
        listView = new RecyclerListView(context, panel.resourcesProvider);
        layoutManager = new LinearLayoutManager(1, false);
        listView.setLayoutManager(layoutManager);
        // scrollKind is called from the constructor, so an override runs before the subclass's own
        // fields are initialized.
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, scrollKind()));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The ScrollDispatcher case that handles this page's scrolling. */
    protected int scrollKind() {
        return 21;
    }

    /** Keeps the list's top padding equal to the sheet's top inset. */
    public void updateLayout() {
        int top = panel.backgroundPaddingTop;
        // Padding is reset only when it differs, so repeated calls do not request a new layout.
        if (listView.getPaddingTop() != top) {
            listView.setPadding(listView.getPaddingLeft(), top, listView.getPaddingRight(), listView.getPaddingBottom());
        }
    }
}
