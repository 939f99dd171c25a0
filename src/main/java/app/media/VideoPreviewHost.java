/*
 * Keeps a preview's container, the resume position (-1 until one is stored) and whether the first
 * frame was drawn. The container records the video's size and rotation.
 */
package app.media;

import android.content.Context;
import android.widget.FrameLayout;

/** Video preview: the container drawing it, the play-once flag and the position to resume. */
public class VideoPreviewHost {
    public final Container containerView;
    public long position = -1L;
    public boolean firstFrameRendered;

    public VideoPreviewHost(Context context) {
        containerView = new Container(context);
    }

    public static class Container extends FrameLayout {
        public boolean playOnce;
        public int videoWidth;
        public int videoHeight;
        public int rotation;

        public Container(Context context) {
            super(context);
        }

        public void setVideoSize(int width, int height, int rotation) {
            videoWidth = width;
            videoHeight = height;
            this.rotation = rotation;
            // The stored size only takes effect in the next layout pass, so a layout is requested.
            requestLayout();
        }
    }
}
