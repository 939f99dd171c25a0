package app.frames;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Draws one carousel frame into the given bounds. */
public class FrameRenderer {
    public ImageFrame frame;

    public void setFrame(ImageFrame frame) {
        this.frame = frame;
    }

    public void draw(Canvas canvas, Rect bounds) {
        if (frame != null && frame.bitmap != null && !frame.bitmap.isRecycled()) {
            canvas.drawBitmap(frame.bitmap, null, bounds, null);
        }
    }
}
