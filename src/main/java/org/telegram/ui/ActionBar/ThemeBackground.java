/*
 * Draws a rounded rectangle of radius 16dp that fills the bounds in one colour. When drawShadow is
 * set, it first lays a faint black copy of the same shape 1dp lower, so the copy peeks out under
 * the bottom edge.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** Message bubble: a rounded rectangle of color, with a soft shadow unless drawShadow is off. */
public class ThemeBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public final int type;
    public final boolean outgoing;
    public final boolean selected;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean drawShadow = true;
    public int color;

    public ThemeBackground(int type, boolean outgoing, boolean selected, ThemeResourcesProvider resourcesProvider) {
        this.type = type;
        this.outgoing = outgoing;
        this.selected = selected;
        this.resourcesProvider = resourcesProvider;
        // The colour is read once, here; a later theme change reaches this drawable only if a
        // caller writes color.
        color = Theme.getColor(Theme.key_bubbleBackground, resourcesProvider);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float r = AndroidUtilities.dp(16);
        if (drawShadow) {
            paint.setColor(0x14000000);
            // Shifts down for the shadow and back up by the same amount, so the fill stays at the
            // bounds and the shadow shows only as a 1dp strip below it.
            rect.offset(0, AndroidUtilities.dp(1));
            canvas.drawRoundRect(rect, r, r, paint);
            rect.offset(0, -AndroidUtilities.dp(1));
        }
        paint.setColor(color);
        canvas.drawRoundRect(rect, r, r, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
