/*
 * Draws a 24dp icon centred in its bounds with a single 2dp round-capped stroke paint. The close
 * flag, read at every draw, picks between a cross and a left-pointing arrow. Colour, alpha and
 * colour filter all go through the same paint.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** Back arrow; with close set it is drawn as a cross instead. */
public class BackDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean close;

    public BackDrawable(boolean close) {
        this.close = close;
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF000000);
    }

    /**
     * invalidateSelf asks the drawable's callback to redraw with the new colour.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().centerX();
        float cy = getBounds().centerY();
        // Half the icon's size. With r = 8dp the shape spans 16dp inside the 24dp intrinsic box.
        float r = AndroidUtilities.dp(8);
        if (close) {
            // The cross is the two diagonals of the 2r square around the centre.
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
        } else {
            canvas.drawLine(cx - r, cy, cx + r, cy, paint);
            // Each arrowhead stroke runs from the left tip r/2 to the right and 3r/4 up or down.
            // At density 2, r is 16px, so this stroke ends 8px right of the tip and 12px above the
            // centre.
            canvas.drawLine(cx - r, cy, cx - r / 2, cy - r / 2 - r / 4, paint);
            canvas.drawLine(cx - r, cy, cx - r / 2, cy + r / 2 + r / 4, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(24);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only thin strokes are painted, so most of the bounds stay see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
