package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen an action bar button opens. */
public class ActionFragment extends BaseFragment {
}
