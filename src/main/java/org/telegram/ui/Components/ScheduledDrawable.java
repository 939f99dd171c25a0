package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Wraps an animated drawable; its frames are scheduled and redrawn through this drawable's callback. */
public class ScheduledDrawable extends DrawableWrapper {
    public ScheduledDrawable(Drawable drawable) {
        super(drawable);
    }
}
