/*
 * Builds a frame filled with the themed white background and puts one progress ring over all of
 * it. The ring is built with this fragment as its owner.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** Screen that shows a progress ring while its work runs. */
public class AnimatedProgressActivity extends BaseFragment {
    public float progress;
    public ProgressRingView progressView;

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        progressView = new ProgressRingView(context, this);
        // -1 by -1 is MATCH_PARENT in both directions.
        layout.addView(progressView, new FrameLayout.LayoutParams(-1, -1));
        fragmentView = layout;
        return layout;
    }
}
