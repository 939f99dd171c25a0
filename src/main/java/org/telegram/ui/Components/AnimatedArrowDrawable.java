/*
 * Draws a two-segment chevron centered in its bounds, and its tip moves from below the ends to
 * above them as progress goes from 0 to 1. setAnimationProgress either snaps to the value or
 * records a start point and a start time. While a run is active, draw advances progress linearly
 * by elapsed time and keeps invalidating itself until the 180 ms run ends.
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

import org.telegram.messenger.AndroidUtilities;

/**
 * A small chevron that turns between pointing down (progress 0) and up (progress 1). Changes set
 * with animated move over 180 ms; the color is {@link #paint}'s.
 */
public class AnimatedArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Progress as currently drawn; target is where the running animation ends and startProgress is
     * where it began.
     */
    private float progress;
    private float target;
    private float startProgress;
    /**
     * 0 means no animation is running, and draw tests this before it interpolates.
     */
    private long startTime;

    public AnimatedArrowDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
    }

    public void setAnimationProgress(float value, boolean animated) {
        target = value;
        if (!animated) {
            progress = value;
            startTime = 0;
        } else {
            // Starting from the value now drawn lets a target set mid-run carry on from where the
            // arrow is, with no jump.
            startProgress = progress;
            startTime = SystemClock.elapsedRealtime();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (startTime != 0) {
            float t = Math.min(1f, (SystemClock.elapsedRealtime() - startTime) / 180f);
            progress = startProgress + (target - startProgress) * t;
            if (t >= 1f) {
                startTime = 0;
            } else {
                invalidateSelf();
            }
        }
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY();
        float half = AndroidUtilities.dp(5);
        // Signed tip offset. At progress 0 rise is +2.5 dp, so the tip sits below the ends and the
        // arrow points down. At 0.5 rise is 0 and the stroke is flat. At 1 rise is -2.5 dp, so the
        // tip is above the ends and the arrow points up.
        float rise = AndroidUtilities.dp(2.5f) * (1f - 2f * progress);
        path.rewind();
        path.moveTo(cx - half, cy - rise);
        path.lineTo(cx, cy + rise);
        path.lineTo(cx + half, cy - rise);
        canvas.drawPath(path, paint);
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

    @Override
    public int getIntrinsicWidth() {
        return AndroidUtilities.dp(14);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(14);
    }
}
