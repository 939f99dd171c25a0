package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Layout covered by a progress ring while its content loads. */
public class AnimatedProgressLayout extends FrameLayout {
    public float progress;
    public final ProgressRingView progressView;

    public AnimatedProgressLayout(Context context) {
        super(context);
        progressView = new ProgressRingView(context, this);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
