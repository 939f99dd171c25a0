package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The proxy settings of the connection. */
public class ProxySettingsFragment extends BaseFragment {
}
