package org.telegram.ui.Components;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A linear layout manager bound to its list; flags bit 1 lays the list out reversed. */
public class ListViewLayoutManager extends LinearLayoutManager {
    public final RecyclerListView listView;

    public ListViewLayoutManager(int orientation, int flags, RecyclerListView listView) {
        super(orientation, (flags & 1) != 0);
        this.listView = listView;
    }
}
