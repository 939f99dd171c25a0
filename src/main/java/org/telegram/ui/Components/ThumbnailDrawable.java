/*
 * Drawable that stretches a bitmap over its bounds with bitmap filtering and skips drawing while
 * there is no usable bitmap. A blurred instance draws at a reduced alpha computed from the alpha
 * last requested.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** The still frame shown under a video until its frames arrive; enabled while there is one. */
public class ThumbnailDrawable extends Drawable {
    public boolean enabled;
    /**
     * Fixed at construction; it chooses the dimmed alpha path in draw.
     */
    private final boolean blurred;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int alpha = 255;

    public ThumbnailDrawable(boolean blurred) {
        this.blurred = blurred;
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap can no longer be drawn, so it is treated like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (blurred) {
            // Scales alpha to 160/255 of the request: 255 gives 160, and 128 gives 80 after
            // integer division.
            paint.setAlpha(alpha * 160 / 255);
        }
        // The null source rectangle draws the whole bitmap scaled to the bounds.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // The raw alpha is stored as well, so the blurred path can rescale from it on each draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because alpha can be lowered and the bitmap may have transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
