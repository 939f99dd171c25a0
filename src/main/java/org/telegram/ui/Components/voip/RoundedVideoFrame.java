package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

import app.shadow.ShapeOutlineProvider;

/** A call video frame clipped to rounded corners of radius d (ShapeOutlineProvider kind 6). */
public class RoundedVideoFrame extends FrameLayout {
    public float d;

    public RoundedVideoFrame(Context context) {
        super(context);
        setOutlineProvider(new ShapeOutlineProvider(this, 6));
        setClipToOutline(true);
    }
}
