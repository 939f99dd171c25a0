package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A preview that is redrawn as its image loads; pendingReady waits for the first image. */
public class ImagePreview extends View {
    public boolean pendingReady;
    public Runnable onReady;

    public ImagePreview(Context context) {
        super(context);
    }

    public void update() {
        invalidate();
    }
}
