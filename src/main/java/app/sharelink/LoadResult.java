package app.sharelink;

import android.graphics.Bitmap;

/** An image loaded for a key. */
public final class LoadResult {
    public final String key;
    public final Bitmap bitmap;

    public LoadResult(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }
}
