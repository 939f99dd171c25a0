package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The settings of the app. */
public class SettingsActivity extends BaseFragment {
}
