package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The invite links of a chat. */
public class InviteLinksFragment extends BaseFragment {
}
