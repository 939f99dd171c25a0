package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The privacy settings of the account. */
public class PrivacyFragment extends BaseFragment {
}
