package app.frames;

import android.graphics.Bitmap;

/** One picture of an image carousel. */
public class ImageFrame {
    public final Bitmap bitmap;

    public ImageFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
