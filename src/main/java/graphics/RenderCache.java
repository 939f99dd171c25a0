package graphics;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Bitmaps kept for reuse between frames; release() recycles them all (memory is low). */
public final class RenderCache {
    public static final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private RenderCache() {
    }

    public static synchronized void release() {
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) bitmap.recycle();
        }
        bitmaps.clear();
    }
}
