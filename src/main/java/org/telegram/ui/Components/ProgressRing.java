/*
 * Animates a stroke segment along ringPath for a fixed 1500 ms after start, drawn with a diagonal
 * gradient that updateBounds builds from the current colors. draw does nothing until start has
 * been called, and nothing again once the time is up; while running, it invalidates parentView to
 * get the next frame. Before start, both isRunning and isFinished are false.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

/** A bright stroke that runs once around a path (a card's border) and then is finished. */
public class ProgressRing {
    private static final long DURATION = 1500;

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View parentView;
    public Path ringPath = new Path();
    public float thickness = 2f;
    public boolean clockwise = true;
    public long startedAt;
    public long startTime = -1;
    public long endTime = -1;
    private final RectF bounds = new RectF();
    private final PathMeasure measure = new PathMeasure();
    private final Path segment = new Path();
    /**
     * setColors only replaces this array; the paint's shader keeps the old colors until
     * updateBounds is called again.
     */
    private int[] colors = {0x00ffffff, 0xffffffff, 0x00ffffff, 0xffffffff};

    public ProgressRing() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public ProgressRing(View parentView) {
        this();
        this.parentView = parentView;
    }

    /** Colors along the stroke: tail start, tail end, head start, head end. */
    public void setColors(int tailStart, int tailEnd, int headStart, int headEnd) {
        colors = new int[]{tailStart, tailEnd, headStart, headEnd};
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        endTime = startTime + DURATION;
        startedAt = startTime;
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public boolean isRunning() {
        return startTime >= 0 && SystemClock.elapsedRealtime() < endTime;
    }

    public boolean isFinished() {
        return endTime >= 0 && SystemClock.elapsedRealtime() >= endTime;
    }

    public void updateBounds(RectF rect) {
        bounds.set(rect);
        strokePaint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                new int[]{colors[0], colors[1], colors[2], colors[3]}, null, Shader.TileMode.CLAMP));
    }

    public void draw(Canvas canvas) {
        if (!isRunning()) {
            return;
        }
        // t runs from 0 at start to just under 1 at the end. In clockwise mode the head moves
        // forward along the path; otherwise it moves backward from the path's end.
        float t = (SystemClock.elapsedRealtime() - startTime) / (float) DURATION;
        measure.setPath(ringPath, true);
        float length = measure.getLength();
        if (length <= 0) {
            return;
        }
        float head = (clockwise ? t : 1f - t) * length;
        // The trailing length follows a sine, so the segment grows from nothing to a quarter of
        // the path and shrinks back: with a length of 400 and t of 0.5 clockwise, head is 200 and
        // tail is 100.
        float tail = head - length * 0.25f * (float) Math.sin(Math.PI * t);
        segment.rewind();
        if (tail < 0) {
            measure.getSegment(length + tail, length, segment, true);
            measure.getSegment(0, head, segment, true);
        } else {
            measure.getSegment(tail, head, segment, true);
        }
        canvas.drawPath(segment, strokePaint);
        if (parentView != null) {
            parentView.invalidate();
        }
    }
}
