package org.telegram.ui.Components;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list that asks for more rows when its last ten are reached. */
public abstract class LoadMoreHost {
    public final LinearLayoutManager layoutManager;
    public final RecyclerView.Adapter adapter;

    public LoadMoreHost(RecyclerView listView, LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 28));
    }

    public abstract void loadMore();
}
