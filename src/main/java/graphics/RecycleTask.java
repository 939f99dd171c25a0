package graphics;

import android.graphics.Bitmap;

import java.util.List;

/** Kind 1: recycles bitmaps taken out of a frame cache, off the UI thread. */
public final class RecycleTask implements Runnable {
    public final int kind;
    public final List<Bitmap> bitmaps;

    public RecycleTask(int kind, List<Bitmap> bitmaps) {
        this.kind = kind;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
        bitmaps.clear();
    }
}
