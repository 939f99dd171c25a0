package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class ExclusionsFragment extends BaseFragment {
}
