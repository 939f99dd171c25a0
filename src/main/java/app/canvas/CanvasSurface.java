package app.canvas;

import android.view.View;

/** A drawing view that redraws on request. */
public class CanvasSurface extends View {
    public boolean dirty;

    public CanvasSurface(android.content.Context context) {
        super(context);
    }

    public static void refresh(CanvasSurface surface) {
        surface.dirty = false;
        surface.invalidate();
    }
}
