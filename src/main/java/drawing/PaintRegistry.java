package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Draws a square drawable of the given size centred on a point (a ring behind an avatar).
 */
public final class PaintRegistry {
    public static void drawCentered(Canvas canvas, Drawable drawable, float centerX, float centerY, float size) {
        if (drawable == null) return;
        int half = Math.round(size / 2);
        drawable.setBounds(Math.round(centerX) - half, Math.round(centerY) - half, Math.round(centerX) + half, Math.round(centerY) + half);
        drawable.draw(canvas);
    }

    /** The same with a paint: a circle of the given size. */
    public static void drawCentered(Canvas canvas, Paint paint, float centerX, float centerY, float size) {
        canvas.drawCircle(centerX, centerY, size / 2, paint);
    }
}
