/*
 * Fills its bounds with a top-to-bottom gradient over colors when there are two or more. With
 * exactly one entry it fills with that colour, and with none it fills with accentColor forced
 * opaque.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** Preview of a shared theme: its message colours as a vertical gradient, or its accent colour. */
public class ThemeDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the paint because draw resets the paint's alpha through setColor.
     */
    private int alpha = 255;
    public WallpaperTheme wallpaperTheme;
    public int accentColor;
    public int[] colors = new int[0];

    @Override
    public void draw(Canvas canvas) {
        if (colors.length > 1) {
            paint.setShader(new LinearGradient(0, getBounds().top, 0, getBounds().bottom, colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            // setColor also replaces the paint's alpha, so the stored alpha is multiplied back in:
            // a colour with alpha 128 and setAlpha(128) draws at 128*128/255 = 64.
            paint.setColor(colors.length == 1 ? colors[0] : accentColor | 0xFF000000);
            paint.setAlpha(paint.getAlpha() * alpha / 255);
        }
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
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
