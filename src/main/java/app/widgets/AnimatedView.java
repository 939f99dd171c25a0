/*
 * Frame layout whose only child at construction is a CameraPreview image view. The last frame is
 * kept in thumb and returned by currentThumb(), while CameraPreview.setCameraThumb shows a bitmap
 * in the preview.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.media.ScanResultHolder;

/** Camera preview of the story recorder with a hint badge and the last frame as a thumbnail. */
public class AnimatedView extends FrameLayout {
    public final CameraPreview cameraView;
    public ScanResultHolder badge;
    public Object camera;
    public Bitmap thumb;
    public boolean busy;
    public boolean paused;
    public int state;

    public AnimatedView(Context context) {
        super(context);
        cameraView = new CameraPreview(context);
        addView(cameraView);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in its parent's layout.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Bitmap currentThumb() {
        // Returns the field as it stands; it is null until something sets thumb.
        return thumb;
    }

    public static class CameraPreview extends ImageView {
        public CameraPreview(Context context) {
            super(context);
        }

        public void setCameraThumb(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }
}
