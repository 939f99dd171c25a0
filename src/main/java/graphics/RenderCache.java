package graphics;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Bitmaps kept for reuse between frames; release() recycles them all (memory is low). */
public final class RenderCache {
    private static final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private RenderCache() {
    }

    public static synchronized void put(Bitmap bitmap) {
        if (bitmap != null) bitmaps.add(bitmap);
    }

    public static synchronized Bitmap take(int width, int height) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            if (b.getWidth() == width && b.getHeight() == height && !b.isRecycled()) return bitmaps.remove(i);
        }
        return null;
    }

    public static synchronized void release() {
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) bitmap.recycle();
        }
        bitmaps.clear();
    }
}
