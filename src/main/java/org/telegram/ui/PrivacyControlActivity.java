package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** One privacy setting of the account: who may see or do something. */
public class PrivacyControlActivity extends BaseFragment {
}
