package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

import app.shadow.ShapeOutlineProvider;

/**
 * A participant's video view, clipped by ShapeOutlineProvider kind 7: e0 of 1 or more is the
 * corner radius, 0 up to 1 gives square corners, negative defers to a0 (4dp corners when set).
 */
public class ParticipantVideoView extends FrameLayout {
    public float e0 = -1f;
    public boolean a0;

    public ParticipantVideoView(Context context) {
        super(context);
        setOutlineProvider(new ShapeOutlineProvider(this, 7));
        setClipToOutline(true);
    }
}
