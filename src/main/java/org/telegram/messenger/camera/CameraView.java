package org.telegram.messenger.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.widget.FrameLayout;

import org.telegram.messenger.FileLog;

import java.util.ArrayList;

/** Shows the back camera's preview in a texture view. */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Hears that the camera is open. */
    public interface CameraViewDelegate {
        void onCameraInit();
    }

    private final TextureView textureView;
    private CameraSessionWrapper session;
    private CameraViewDelegate delegate;
    private RenderNode blurNode;

    public CameraView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView);
    }

    public void setDelegate(CameraViewDelegate delegate) {
        this.delegate = delegate;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public CameraSessionWrapper getCameraSession() {
        return session;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewTexture(surface);
            camera.startPreview();
            session = new CameraSessionWrapper(camera);
            if (delegate != null) {
                delegate.onCameraInit();
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        destroy(false, null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** Focuses and meters on the point of the view. */
    public void focusToPoint(int x, int y) {
        if (session == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            int cx = x * 2000 / getWidth() - 1000, cy = y * 2000 / getHeight() - 1000;
            Rect r = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100), Math.min(1000, cx + 100), Math.min(1000, cy + 100));
            Camera.Parameters p = session.camera.getParameters();
            ArrayList<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(r, 1000));
            if (p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(areas);
            }
            if (p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(areas);
            }
            session.camera.setParameters(p);
            session.camera.autoFocus(null);
        } catch (RuntimeException e) {
            FileLog.error(e);
        }
    }

    /** The preview's current frame, recorded for blurred drawing. */
    public Object getBlurRenderNode() {
        Bitmap frame = textureView.getBitmap();
        if (frame == null) {
            return null;
        }
        if (blurNode == null) {
            blurNode = new RenderNode("cameraBlur");
        }
        blurNode.setPosition(0, 0, frame.getWidth(), frame.getHeight());
        android.graphics.RecordingCanvas c = blurNode.beginRecording();
        c.drawBitmap(frame, 0, 0, null);
        blurNode.endRecording();
        return blurNode;
    }

    /** Closes the camera; onDone runs after. */
    public void destroy(boolean async, Runnable onDone) {
        if (session != null) {
            try {
                session.camera.stopPreview();
                session.camera.release();
            } catch (RuntimeException e) {
                FileLog.error(e);
            }
            session = null;
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
