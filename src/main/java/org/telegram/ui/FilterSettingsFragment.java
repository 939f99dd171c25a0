package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The settings of chat folders. */
public class FilterSettingsFragment extends BaseFragment {
}
