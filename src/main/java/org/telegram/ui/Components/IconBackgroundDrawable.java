/*
 * A drawable filling its bounds as a circle (kind 1) or as a rounded square with a radius of a
 * quarter of the shorter side. When b is set, the background alpha is scaled down. The alpha from
 * setAlpha is applied on top of the color's own alpha.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round icon background: kind 1 a circle, otherwise a rounded square; b marks a dark theme, where it is drawn softer. */
public class IconBackgroundDrawable extends Drawable {
    public final int kind;
    public int backgroundColor;
    public boolean b;
    public int iconColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the color so setAlpha and b(...) do not overwrite each other.
     */
    private int drawAlpha = 255;

    public IconBackgroundDrawable(int kind) {
        this.kind = kind;
    }

    /** Sets the background and the icon color. */
    public void b(int background, int icon) {
        backgroundColor = background;
        iconColor = icon;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // With b set, only the alpha byte is scaled by 217/255 and the RGB is kept. Alpha 255
        // becomes 217, and alpha 128 becomes 108.
        paint.setColor(b ? backgroundColor & 0x00FFFFFF | (backgroundColor >>> 24) * 217 / 255 << 24 : backgroundColor);
        // Applies setAlpha on top of that, so 217 at drawAlpha 128 draws at 108.
        paint.setAlpha(paint.getAlpha() * drawAlpha / 255);
        if (kind == 1) {
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f, paint);
        } else {
            // 48 px bounds give a radius of 12.
            float radius = Math.min(r.width(), r.height()) / 4f;
            canvas.drawRoundRect(r.left, r.top, r.right, r.bottom, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
