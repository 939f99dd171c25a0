package app.overlay;

import android.view.View;

/** Glass overlay drawn by hostView. */
public class GlassOverlay {
    public final View hostView;

    public GlassOverlay(View hostView) {
        this.hostView = hostView;
    }
}
