package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class PasscodeActivity extends BaseFragment {
}
