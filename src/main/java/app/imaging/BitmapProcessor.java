package app.imaging;

import android.graphics.Bitmap;

/** Turns a bitmap into the value a loader hands on. */
public interface BitmapProcessor {
    Object processBitmap(Bitmap bitmap);
}
