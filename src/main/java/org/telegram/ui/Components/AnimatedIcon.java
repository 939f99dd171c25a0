/*
 * Decodes a raw resource into a bitmap and draws it scaled into its bounds, pulsing in size while
 * running. Play is driven by time: start stores a start time, and isRunning counts the elapsed
 * loops and clears that time once they are used up. draw reads isRunning, computes the pulse, and
 * invalidates both itself and the attached view to get the next frame.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import org.telegram.messenger.ApplicationLoader;

/**
 * An icon from a raw image resource. While playing it runs its loops (a short pulse each);
 * loop count 0 plays until stopped.
 */
public class AnimatedIcon extends Drawable implements Animatable {
    private static final long LOOP_MS = 1200;

    public final int rawResId;
    private final int width;
    private final int height;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();
    private View parentView;
    private int loopCount;
    /**
     * -1 means stopped; otherwise this is the origin of loop time, which may have been moved back
     * by startProgress.
     */
    private long startTime = -1;
    private float startProgress;

    public AnimatedIcon(int rawResId, int width, int height, boolean cached, int[] colorReplacement) {
        this.rawResId = rawResId;
        this.width = width;
        this.height = height;
        bitmap = BitmapFactory.decodeResource(ApplicationLoader.applicationContext.getResources(), rawResId);
        setBounds(0, 0, width, height);
    }

    public void attachTo(View view) {
        parentView = view;
    }

    public void setLoopCount(int count) {
        loopCount = count;
    }

    /** Starts (or stops) playing from the given point of a loop, 0..1. */
    public void setPlaying(boolean playing, float fromProgress) {
        startProgress = fromProgress;
        if (playing) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public void start() {
        // Moving the start time back begins play mid-loop: fromProgress 0.5 starts 600 ms in. That
        // part counts toward loopCount, so 2 loops from 0.5 run for 1800 ms.
        startTime = SystemClock.elapsedRealtime() - (long) (startProgress * LOOP_MS);
        invalidate();
    }

    @Override
    public void stop() {
        startTime = -1;
        invalidate();
    }

    @Override
    public boolean isRunning() {
        if (startTime < 0) {
            return false;
        }
        // Besides answering, this ends play once loopCount loops have passed, so the draws after
        // that stop invalidating.
        if (loopCount > 0 && SystemClock.elapsedRealtime() - startTime >= loopCount * LOOP_MS) {
            startTime = -1;
            return false;
        }
        return true;
    }

    private void invalidate() {
        invalidateSelf();
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect b = getBounds();
        float scale = 1f;
        if (isRunning()) {
            float t = ((SystemClock.elapsedRealtime() - startTime) % LOOP_MS) / (float) LOOP_MS;
            // Scale follows a half sine over each loop: 1 at the loop's ends and 1.08 at its
            // middle. With 100 px bounds, the middle frame draws 108 px wide, 4 px past the bounds
            // on each side.
            scale = 1f + 0.08f * (float) Math.sin(t * Math.PI);
            invalidate();
        }
        int w = (int) (b.width() * scale);
        int h = (int) (b.height() * scale);
        // Centered on the bounds, so the pulse grows equally in every direction.
        dst.set(b.centerX() - w / 2, b.centerY() - h / 2, b.centerX() + w / 2, b.centerY() + h / 2);
        canvas.drawBitmap(bitmap, null, dst, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
