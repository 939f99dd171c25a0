package org.telegram.ui.web;

import org.telegram.ui.ActionBar.BaseFragment;

public class WebPageFragment extends BaseFragment {
}
