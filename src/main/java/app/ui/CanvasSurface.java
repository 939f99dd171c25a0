package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Smooth scroller of a ModeLayoutManager that puts the target row at the top. */
public final class CanvasSurface extends LinearSmoothScroller {
    public final ModeLayoutManager layoutManager;

    public CanvasSurface(ModeLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public int p() {
        return -1;
    }
}
