package app.canvas;

import android.view.View;

/** A drawing view that redraws on request. */
public class CanvasSurface extends View {
    public boolean dirty;
    /** Where the caption samples found in the video stream go (CaptionParser.consume). */
    public app.captions.CaptionOutput[] outputs = new app.captions.CaptionOutput[0];

    public CanvasSurface(android.content.Context context) {
        super(context);
    }

    public static void refresh(CanvasSurface surface) {
        surface.dirty = false;
        surface.invalidate();
    }
}
