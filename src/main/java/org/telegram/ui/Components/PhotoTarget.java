package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A screen that takes a picked photo (as a bitmap) for its avatar or preview. */
public interface PhotoTarget {
    void applyImage(Bitmap bitmap);

    /** The file as a bitmap; small asks for a quarter-size copy. */
    default Bitmap decodeFile(String path, boolean small) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = small ? 4 : 1;
        return BitmapFactory.decodeFile(path, options);
    }
}
