package org.telegram.ui;

import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/** A chat's section screen paged with its media tabs; rows of the pages are set up by it. */
public abstract class BaseChatSection extends BaseFragment {
    public int rowFlags;
    public ChatHost chatDelegate;
    public View firstView;
    public Object previewDelegate;

    public abstract void configureRow(View view, int position, int flags, boolean animated);
}
