package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a square drawable of the given size centred on a point (a ring behind an avatar).
 */
public final class PaintRegistry {
    /** The same with a paint: a circle of the given size. */
    public static void drawCentered(Canvas canvas, Paint paint, float centerX, float centerY, float size) {
        canvas.drawCircle(centerX, centerY, size / 2, paint);
    }
}
