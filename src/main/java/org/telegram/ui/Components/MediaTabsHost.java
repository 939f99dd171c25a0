package org.telegram.ui.Components;

import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen with media tabs; flags tell which tabs it shows. */
public abstract class MediaTabsHost extends BaseFragment {
    public int flags;

    public abstract void bindSection(View view, int position, int flags, boolean animated);
}
