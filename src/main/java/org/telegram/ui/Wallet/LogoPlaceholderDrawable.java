/*
 * A Drawable that fills its bounds with a round rectangle in the colour held by color. It reports
 * the width and height it was built with as its intrinsic size, so layouts reserve that space.
 * Alpha and the colour filter go straight to its paint.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Plain round shape of the logo's size, shown while the card turns its logo in. */
public final class LogoPlaceholderDrawable extends Drawable {
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Read on every draw, so a change shows after the next invalidate. The default 0 is fully
     * transparent.
     */
    public int color;

    public LogoPlaceholderDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        rect.set(getBounds());
        // The radius is half the shorter side. A square bound becomes a circle, and a 40x20 bound
        // becomes a pill with 10 px round ends.
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
        // Reported as translucent because both the colour and the alpha may be partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
