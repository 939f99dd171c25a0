package org.telegram.ui.Components;

import android.view.View;

/** Pages of a SlidingViewPager: a view per type, bound to a position. */
public abstract class PagerBaseAdapter {
    public abstract int getItemCount();

    public abstract View createItemView(int viewType);

    public abstract void bindView(View view, int position, int viewType);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getItemId(int position) {
        return position;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
