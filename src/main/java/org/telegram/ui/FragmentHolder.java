package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A pager page's fragment; started once its onFragmentCreate ran. */
public class FragmentHolder {
    public final BaseFragment fragment;
    public boolean started;

    public FragmentHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
