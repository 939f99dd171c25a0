package app.bitmap;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Makes a decoded bitmap ready to hand out: a hardware or mutable-less config is copied to
     * ARGB_8888, and it is marked prepared so drawing it does not upload it twice.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && bitmap.getConfig() != Bitmap.Config.RGB_565) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (copy != null) {
                result = copy;
            }
        }
        result.prepareToDraw();
        return result;
    }
}
