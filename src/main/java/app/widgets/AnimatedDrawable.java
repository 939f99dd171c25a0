package app.widgets;

import android.graphics.drawable.Drawable;

/** A drawable that redraws itself from a scheduled frame task. */
public abstract class AnimatedDrawable extends Drawable implements Runnable {

    @Override
    public void run() {
        invalidateSelf();
    }
}
