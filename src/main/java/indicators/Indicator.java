package indicators;

import android.animation.Animator;
import android.view.View;

/**
 * A progress indicator drawn in a view: stopped when its cell is gone, refreshed after its
 * animation.
 */
public final class Indicator {
    // The paint flags of its strokes.
    public static final int FLAGS = android.graphics.Paint.ANTI_ALIAS_FLAG;

    public final View parent;
    public Animator animator;
    public boolean running;

    public Indicator(View parent) {
        this.parent = parent;
    }

    public void stop() {
        running = false;
        if (animator != null) animator.cancel();
        refresh();
    }

    public void refresh() {
        parent.invalidate();
    }
}
