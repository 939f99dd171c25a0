/*
 * Draws a blurred halo outside a rounded rect, in the given colour at reduced strength, with a
 * spread fixed when the effect is built.
 */
package org.telegram.messenger;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws a soft shadow around a rounded rect; the shadow spreads the given dp. */
public class RippleEffect {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int spreadDp;

    public RippleEffect(int spreadDp) {
        this.spreadDp = spreadDp;
        // OUTER blur paints only outside the shape's edge, so the rect itself is left clear and
        // only the halo shows.
        paint.setMaskFilter(new BlurMaskFilter(AndroidUtilities.dp(spreadDp), BlurMaskFilter.Blur.OUTER));
    }

    public void draw(float radius, float alpha, int color, Canvas canvas, RectF rect) {
        // A colour of 0 falls back to black.
        paint.setColor(color == 0 ? Color.BLACK : color);
        // Alpha is scaled to 35%: an alpha of 1 gives 89 out of 255.
        paint.setAlpha((int) (255 * alpha * 0.35f));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
