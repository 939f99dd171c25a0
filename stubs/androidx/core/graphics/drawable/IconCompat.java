// Stand-in for androidx core's IconCompat: an icon made from a bitmap.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public final class IconCompat {
    public final Bitmap bitmap;

    IconCompat(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static IconCompat c(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap must not be null.");
        }
        return new IconCompat(bitmap);
    }
}
