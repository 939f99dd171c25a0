package ui.pip;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The texture the video renders into while it floats. The SurfaceTexture outlives the view (it is
 * not released when the view goes away), so the player can move between windows; whoever closes
 * the window releases surfaceTexture.
 */
public class PaintRegistry extends TextureView implements TextureView.SurfaceTextureListener {
    public SurfaceTexture surfaceTexture;
    public TextureView.SurfaceTextureListener listener;

    public PaintRegistry(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = texture;
        } else if (surfaceTexture != texture) {
            setSurfaceTexture(surfaceTexture);
        }
        if (listener != null) listener.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (listener != null) listener.onSurfaceTextureSizeChanged(texture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (listener != null) listener.onSurfaceTextureUpdated(texture);
    }
}
