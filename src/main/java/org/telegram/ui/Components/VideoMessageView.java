package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A round video message that plays in place; a looping one restarts at its range start. */
public class VideoMessageView extends FrameLayout {
    public final VideoState videoState = new VideoState();
    public final VideoTextureView textureView;

    public VideoMessageView(Context context) {
        super(context);
        textureView = new VideoTextureView(context);
        addView(textureView);
    }
}
