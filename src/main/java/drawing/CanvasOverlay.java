package drawing;

import android.graphics.Canvas;

/**
 * Draws over the children of an overlay layout, in the layer saved for it.
 */
public interface CanvasOverlay {
    void accept(Canvas canvas);
}
