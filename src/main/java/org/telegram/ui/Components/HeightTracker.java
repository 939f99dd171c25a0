/*
 * Stacks a list and a header view in one frame, header drawn on top, and attaches a scroll
 * listener to the list. updateOffset moves the header to match topOffset.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Moves a header view with the top of its list's first row. */
public class HeightTracker extends FrameLayout {
    public final RecyclerView listView;
    public final View headerView;
    public float topOffset;

    public HeightTracker(Context context, RecyclerView listView, View headerView) {
        super(context);
        this.listView = listView;
        this.headerView = headerView;
        addView(listView);
        addView(headerView);
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 6));
    }

    public void updateOffset() {
        // Puts the header's bottom edge at topOffset. With topOffset 300 and a header 80 tall, the
        // translation is 220. topOffset must be set before calling.
        headerView.setTranslationY(topOffset - headerView.getHeight());
    }
}
