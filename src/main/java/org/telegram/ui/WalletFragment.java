package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class WalletFragment extends BaseFragment {
}
