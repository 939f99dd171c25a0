package app.photos;

import android.graphics.Bitmap;

/** Receives a picked photo: decodes the file, then shows or stores the bitmap. */
public interface PhotoTarget {
    Bitmap decodeFile(String path, boolean scaled);

    void applyImage(Bitmap bitmap);
}
