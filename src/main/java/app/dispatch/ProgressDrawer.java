package app.dispatch;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws a transition at the given progress into a rect.
 */
public interface ProgressDrawer {
    void draw(float progress, Canvas canvas, RectF rect, boolean flag);
}
