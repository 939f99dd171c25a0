package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Row with a progress ring; progress is 0..1 and progressView draws it. */
public class AnimatedProgressCell extends FrameLayout {
    public float progress;
    public final ProgressRingView progressView;

    public AnimatedProgressCell(Context context) {
        super(context);
        progressView = new ProgressRingView(context, this);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
