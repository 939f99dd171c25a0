package drawing;

import android.graphics.Canvas;

/**
 * Draws under the children of an overlay layout.
 */
public interface CanvasCallback {
    void accept(Canvas canvas);
}
