package org.telegram.ui.web;

import org.telegram.ui.ActionBar.BaseFragment;

public class WebListFragment extends BaseFragment {
}
