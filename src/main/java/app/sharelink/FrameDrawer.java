/*
 * Draws two edge styles for a rounded rect: a 1dp translucent white outline with its own radius,
 * or a 2dp-wide inner glow with fully rounded ends. Both scale their colour's alpha by the
 * caller's alpha.
 */
package app.sharelink;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.telegram.messenger.AndroidUtilities;

/** The edges of the scanner's glass buttons: a thin light outline, or an inner glow. */
public final class FrameDrawer {
    /**
     * One paint is shared by both methods, so each call sets the stroke width and colour before it
     * draws.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        paint.setStyle(Paint.Style.STROKE);
    }

    public static void drawOutline(Canvas canvas, RectF rect, float radius, float alpha) {
        paint.setStrokeWidth(AndroidUtilities.dpf(1f));
        paint.setColor(0x33FFFFFF);
        // setAlpha replaces the colour's own alpha, so 0x33 is scaled by the fade: alpha 0.5 gives
        // 25.
        paint.setAlpha((int) (0x33 * alpha));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public static void drawInnerGlow(Canvas canvas, RectF rect, float alpha) {
        float inset = AndroidUtilities.dpf(1f);
        paint.setStrokeWidth(inset * 2f);
        paint.setColor(0x1FFFFFFF);
        paint.setAlpha((int) (0x1F * alpha));
        // A radius of half the height rounds the ends fully. The rect is inset by the stroke's
        // half-width, so the 2dp stroke runs from the rect's edge inwards.
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset, radius, radius, paint);
    }
}
