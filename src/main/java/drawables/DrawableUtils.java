package drawables;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Places a drawable of the given size at a point, aligned by gravity (CENTER puts its centre on
 * the point).
 */
public final class DrawableUtils {
    public static void setBounds(Drawable drawable, int x, int y, int width, int height, int gravity) {
        Rect container = new Rect(x - width, y - height, x + width, y + height);
        Rect out = new Rect();
        Gravity.apply(gravity, width, height, container, out);
        drawable.setBounds(out);
    }
}
