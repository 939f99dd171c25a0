/*
 * Sets up a linear layout manager at creation and narrows getAdapter to ArticleAdapter, returning
 * null when no adapter or another kind is set.
 */
package org.telegram.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;

/** A vertical list of rows; v0 scrolls to a row. */
public class ArticleListView extends RecyclerListView {
    public ArticleListView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        setLayoutManager(new LinearLayoutManager(1, false));
    }

    @Override
    public ArticleAdapter getAdapter() {
        Adapter adapter = super.getAdapter();
        return adapter instanceof ArticleAdapter ? (ArticleAdapter) adapter : null;
    }

    public void v0(int position) {
        // The position indexes the adapter's rows, footer included.
        scrollToPosition(position);
    }
}
