package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;

/** Inline video of a message; it draws the video only once its first frame is ready. */
public class VideoView extends AspectRatioLayout {
    public boolean drawingReady;

    public VideoView(Context context) {
        super(context);
    }

    public void setDrawingReady(boolean value) {
        if (drawingReady != value) {
            drawingReady = value;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawingReady) {
            super.dispatchDraw(canvas);
        }
    }
}
