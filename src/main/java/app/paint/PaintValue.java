package app.paint;

import android.graphics.Canvas;

/** A backdrop that glass surfaces show through: draws the given region of itself. */
public interface PaintValue {
    void drawRegion(Canvas canvas, float left, float top, float right, float bottom);
}
