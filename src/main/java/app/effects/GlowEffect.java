package app.effects;

import android.view.View;

/** A glow drawn by view at progress 0..1. */
public class GlowEffect {
    public final View view;
    public float progress;

    public GlowEffect(View view) {
        this.view = view;
    }
}
