/*
 * Places an indicator just above its list's first row: the constructor registers a
 * ScrollDispatcher built with this view and 18 on the list, and updatePosition sets the
 * translation from the first child's top.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An indicator that sits just above the first row of its list. */
public class RefreshView extends View {
    public final RecyclerView listView;

    public RefreshView(Context context, RecyclerView listView) {
        super(context);
        this.listView = listView;
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 18));
    }

    public void updatePosition() {
        View first = listView.getChildCount() > 0 ? listView.getChildAt(0) : null;
        // When R(first) is not 0 or the list is empty, top is minus the height, so a 40 px view
        // moves to -80.
        float top = first != null && RecyclerView.R(first) == 0 ? first.getTop() : -getHeight();
        setTranslationY(top - getHeight());
    }
}
