package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

import app.shadow.ShapeOutlineProvider;

/**
 * The container of a call's video views, clipped by ShapeOutlineProvider kind 8: b is the corner
 * radius (below 1 gives square corners), c0 and b0 inset the left/right and top/bottom edges.
 */
public class CallVideoContainer extends FrameLayout {
    public float b;
    public float c0;
    public float b0;

    public CallVideoContainer(Context context) {
        super(context);
        setOutlineProvider(new ShapeOutlineProvider(this, 8));
        setClipToOutline(true);
    }
}
