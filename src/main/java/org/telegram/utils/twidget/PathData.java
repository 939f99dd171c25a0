package org.telegram.utils.twidget;

import android.graphics.Canvas;

/**
 * A recorded drawing surface placed at left, top, right, bottom in device pixels. Once recycled it
 * is no longer valid and draws nothing.
 */
public abstract class PathData {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public volatile boolean recycled;

    public PathData(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public abstract Canvas beginRecording();

    public abstract void endRecording();

    public abstract void discardDisplayList();

    public abstract boolean hasDisplayList();

    public abstract void useCompositingLayer();

    public abstract void drawWithAlpha(Canvas canvas, float alpha);

    public void recycle() {
        recycled = true;
        discardDisplayList();
    }

    public boolean isValid() {
        return !recycled && hasDisplayList();
    }
}
