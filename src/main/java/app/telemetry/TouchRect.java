package app.telemetry;

import android.graphics.Rect;

/**
 * Touch areas of a view, widened beyond its drawn bounds.
 */
public final class TouchRect {
    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }
}
