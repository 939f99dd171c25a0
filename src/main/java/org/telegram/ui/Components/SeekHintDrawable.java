/*
 * Draws three blinking white arrows in the left or right quarter of its bounds while a seek hint
 * is shown. show records the direction and start time, hide clears it, and each draw picks the
 * bright arrow from elapsed time and asks for another frame.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** Arrows on the left or right half of a video while the user holds to seek backward or forward. */
public class SeekHintDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean forward;
    /**
     * -1 means hidden; otherwise the elapsedRealtime when shown.
     */
    private long shownAt = -1;

    public SeekHintDrawable() {
        paint.setColor(0xffffffff);
    }

    public void show(boolean forward) {
        this.forward = forward;
        shownAt = SystemClock.elapsedRealtime();
        invalidateSelf();
    }

    public void hide() {
        shownAt = -1;
        invalidateSelf();
    }

    public boolean isShowing() {
        return shownAt >= 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShowing()) {
            return;
        }
        Rect b = getBounds();
        // Bounds of 1000 by 500 give arrows 40 px wide, centered at x 750 when forward.
        float size = Math.min(b.width(), b.height()) * 0.08f;
        float cx = forward ? b.left + b.width() * 0.75f : b.left + b.width() * 0.25f;
        float cy = b.exactCenterY();
        // Cycles every 750 ms: 600 ms after show gives 2, so the third arrow is bright.
        long phase = (SystemClock.elapsedRealtime() - shownAt) / 250 % 3;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == phase ? 255 : 110);
            // The middle arrow sits at cx, the others 1.2 sizes to either side; the order flips
            // with the direction so the first arrow is brightened first.
            float x = cx + (forward ? 1 : -1) * (i - 1) * size * 1.2f;
            path.reset();
            path.moveTo(x - (forward ? size / 2 : -size / 2), cy - size / 2);
            path.lineTo(x + (forward ? size / 2 : -size / 2), cy);
            path.lineTo(x - (forward ? size / 2 : -size / 2), cy + size / 2);
            path.close();
            canvas.drawPath(path, paint);
        }
        // Keeps requesting frames while shown; after hide the early return stops the loop.
        invalidateSelf();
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
