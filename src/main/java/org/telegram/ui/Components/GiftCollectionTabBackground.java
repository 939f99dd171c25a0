/*
 * A drawable that fills its bounds with a white rounded rectangle, whose radius is half the
 * shorter side, under any alpha and color filter set on it.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The background drawn behind a gift collection tab while its menu is shown: a rounded white card. */
public class GiftCollectionTabBackground extends Drawable {
    public final GiftCollectionsMenu collections;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GiftCollectionTabBackground(GiftCollectionsMenu collections) {
        this.collections = collections;
        paint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half the shorter side gives full round ends; 200x40 bounds get radius 20.
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, paint);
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
        // Translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
