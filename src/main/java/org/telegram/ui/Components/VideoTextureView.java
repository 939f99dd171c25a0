package org.telegram.ui.Components;

import android.content.Context;
import android.view.TextureView;

/** The surface a video is drawn into; textureListener hears about its frames. */
public class VideoTextureView extends TextureView {
    public TextureView.SurfaceTextureListener textureListener;

    public VideoTextureView(Context context) {
        super(context);
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        textureListener = listener;
        super.setSurfaceTextureListener(listener);
    }
}
