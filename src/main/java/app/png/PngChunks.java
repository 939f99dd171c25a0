package app.png;

import android.content.Context;
import android.view.View;

/** Animated PNG frame strip; dirty marks a frame to decode at the new progress. */
public class PngChunks extends View {
    public float progress;
    public boolean dirty;

    public PngChunks(Context context) {
        super(context);
    }
}
