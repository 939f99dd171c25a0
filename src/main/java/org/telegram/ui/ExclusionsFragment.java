package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The chats left out of a setting. */
public class ExclusionsFragment extends BaseFragment {
}
