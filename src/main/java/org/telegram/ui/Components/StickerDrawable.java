/*
 * Picks the frame to draw from the time elapsed since start rather than from a counter, so
 * playback keeps its speed when draws come late. While it runs with several frames, each draw
 * schedules the next.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An animated sticker drawn from its decoded frames. {@link #animated} is true when it has more
 * than one frame, {@link #renderedFrames} counts the frames drawn so far.
 */
public class StickerDrawable extends Drawable implements Animatable {
    public final Bitmap[] frames;
    public final int frameDurationMs;
    public boolean animated;
    public int renderedFrames;
    private boolean running;
    private long startTime;
    private int lastFrame = -1;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();

    public StickerDrawable(Bitmap[] frames, int fps) {
        this.frames = frames;
        // Example: 30 fps gives 33 ms per frame; an fps of 0 or below counts as 1.
        this.frameDurationMs = 1000 / Math.max(1, fps);
        this.animated = frames.length > 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.length == 0) {
            return;
        }
        int index = 0;
        if (running && animated) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            // Example: 1000 ms elapsed at 33 ms per frame is frame 30, which wraps to frame 10
            // with 20 frames.
            index = (int) ((elapsed / frameDurationMs) % frames.length);
        }
        // Counts changes of the shown frame, so repeated draws of one frame count once.
        if (index != lastFrame) {
            lastFrame = index;
            renderedFrames++;
        }
        Bitmap frame = frames[index];
        // A null frame draws nothing for that step.
        if (frame != null) {
            src.set(0, 0, frame.getWidth(), frame.getHeight());
            canvas.drawBitmap(frame, src, getBounds(), paint);
        }
        if (running && animated) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            // Each start restarts from the first frame; calling start while already running
            // changes nothing.
            startTime = SystemClock.elapsedRealtime();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // The next draw shows frame 0 and schedules no further draw.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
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
        // -1 reports no intrinsic size when there is no first frame.
        return frames.length > 0 && frames[0] != null ? frames[0].getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.length > 0 && frames[0] != null ? frames[0].getHeight() : -1;
    }
}
