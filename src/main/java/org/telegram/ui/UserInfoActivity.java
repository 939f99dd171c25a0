package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class UserInfoActivity extends BaseFragment {
}
