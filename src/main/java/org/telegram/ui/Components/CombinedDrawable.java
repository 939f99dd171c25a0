/*
 * Draws a background stretched to the full bounds, then an icon centered on it. The icon is sized
 * to its intrinsic size but never larger than the bounds. Alpha reaches both parts, a color filter
 * reaches only the icon, and the opacity is always reported as translucent.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A background drawable with an icon centered on it at the icon's own size. */
public class CombinedDrawable extends Drawable {
    public final Drawable background;
    public final Drawable icon;

    public CombinedDrawable(Drawable background, Drawable icon) {
        this.background = background;
        this.icon = icon;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (background != null) {
            background.setBounds(b);
            background.draw(canvas);
        }
        if (icon != null) {
            // An icon that reports no intrinsic size (0 or -1) takes the full width or height.
            // Either way the size is capped to the bounds.
            int w = Math.min(b.width(), icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : b.width());
            int h = Math.min(b.height(), icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : b.height());
            // The right and bottom edges use w - w/2, so odd sizes keep exactly w by h. With
            // centerX 50 and w 21, the icon spans 40 to 61.
            icon.setBounds(b.centerX() - w / 2, b.centerY() - h / 2, b.centerX() + w - w / 2, b.centerY() + h - h / 2);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (background != null) {
            background.setAlpha(alpha);
        }
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The background keeps its own colors; only the icon is tinted.
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
