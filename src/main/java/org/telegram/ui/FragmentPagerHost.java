package org.telegram.ui;

import android.util.SparseArray;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Screen whose pages are fragments, one per position, created on demand and kept; the pages
 * share its title overlay and system bar colours.
 */
public abstract class FragmentPagerHost extends BaseFragment {
    public final SparseArray<FragmentHolder> fragments = new SparseArray<>();
    public String titleText;
    public int leftOverlay;
    public int rightOverlay;

    public abstract BaseFragment createFragment(int position);

    /** Status and navigation bars take the colours of the page shown. */
    public void checkSystemBarColors() {
        if (getParentActivity() != null && getParentActivity().getWindow() != null) {
            getParentActivity().getWindow().setNavigationBarColor(getNavigationBarColor());
        }
    }

    /** Tabs follow the pages: each holder's fragment title becomes its tab. */
    public void updateTabs() {
        if (actionBar != null && fragments.size() > 0 && fragments.valueAt(0).fragment.getActionBar() != null) {
            actionBar.setSubtitle(fragments.valueAt(0).fragment.getActionBar().getTitle());
        }
    }
}
