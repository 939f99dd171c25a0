/*
 * Fills the asked region with one colour, unclipped and with anti-aliasing.
 */
package app.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A plain colour backdrop. */
public class ColorValue implements PaintValue {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;

    /**
     * Only this setter updates the paint; writing the color field directly leaves the paint
     * unchanged.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void drawRegion(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
