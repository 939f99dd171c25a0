package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image with the given options. */
public interface BitmapDecoder {
    Bitmap decode(BitmapFactory.Options options);
}
