/*
 * A screen whose content is a single list, with the action bar laid over it. createView builds a
 * frame with the list filling it and the bar on top. The list's fill, click and long-click hooks
 * are lambdas that cast their arguments and pass them to the four abstract methods a subclass
 * supplies. The list view is kept in a field so subclasses can reach it after createView.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** A screen that is one list of ListItems under an action bar; subclasses fill the rows and handle taps. */
public abstract class BaseWalletFragment extends BaseFragment {
    public WalletRecyclerView listView;

    public abstract CharSequence getTitle();

    public abstract void fillItems(ArrayList<ListItem> items, ListLayoutManager adapter);

    public abstract void onItemClick(ListItem item, View view);

    public abstract boolean onItemLongClick(ListItem item, View view);

    @SuppressWarnings("unchecked")
    @Override
    public View createView(Context context) {
        actionBar.setTitle(getTitle());
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        listView = new WalletRecyclerView(this,
                (items, adapter) -> fillItems((ArrayList<ListItem>) items, (ListLayoutManager) adapter),
                (item, view, position, x, y) -> onItemClick((ListItem) item, (View) view),
                (item, view, position, x, y) -> onItemLongClick(item, view));
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, so the bar is detached from any earlier parent before
        // it is added here.
        if (actionBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionBar.getParent()).removeView(actionBar);
        }
        container.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Top padding of the bar's height with clipToPadding off lets the first row start below
        // the bar while scrolled rows still pass under it.
        listView.setPadding(0, org.telegram.ui.ActionBar.ActionBar.getCurrentActionBarHeight(), 0, 0);
        listView.setClipToPadding(false);
        fragmentView = container;
        return container;
    }
}
