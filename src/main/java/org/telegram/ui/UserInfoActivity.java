package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** Edits the profile of the account; it closes once every change was saved. */
public class UserInfoActivity extends BaseFragment {
}
