package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.View;

/** A drawable drawn over a host view, redrawing the host when it changes. */
public class OverlayDrawable extends DrawableWrapper {
    public final View hostView;

    public OverlayDrawable(Drawable drawable, View hostView) {
        super(drawable);
        this.hostView = hostView;
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        if (hostView != null) {
            hostView.invalidate();
        }
    }
}
