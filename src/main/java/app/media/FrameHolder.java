package app.media;

import android.graphics.Bitmap;

/** One decoded video frame and its time in ms. */
public final class FrameHolder {
    public final Bitmap bitmap;
    public final long time;

    public FrameHolder(Bitmap bitmap, long time) {
        this.bitmap = bitmap;
        this.time = time;
    }
}
