package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** Shows a theme before it is applied. */
public class ThemePreviewFragment extends BaseFragment {
}
