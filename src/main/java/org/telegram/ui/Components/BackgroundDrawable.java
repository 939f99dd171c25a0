/*
 * Draws the wrapped drawable across this drawable's own bounds, copying them on every draw so it
 * follows any resize. Alpha and color filter are passed straight through, and it always reports
 * itself translucent.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A background that draws the drawable it wraps. */
public class BackgroundDrawable extends Drawable {
    public final Drawable drawable;

    public BackgroundDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are set just before drawing, because the wrapped drawable knows nothing of this
        // drawable's setBounds.
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
