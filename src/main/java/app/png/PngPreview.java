package app.png;

import android.content.Context;
import android.view.View;

/** Preview of an animated PNG at a progress 0..1. */
public class PngPreview extends View {
    public float progress;
    public boolean dirty;

    public PngPreview(Context context) {
        super(context);
    }
}
