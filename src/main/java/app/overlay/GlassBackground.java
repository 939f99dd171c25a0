package app.overlay;

import android.view.View;

/** Glass background drawn by hostView. */
public class GlassBackground {
    public final View hostView;

    public GlassBackground(View hostView) {
        this.hostView = hostView;
    }
}
