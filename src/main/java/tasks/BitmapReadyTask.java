package tasks;

import android.graphics.Bitmap;
import android.view.View;

import app.sharelink.MediaSlotState;

/**
 * Kind 5: back on the UI thread with a bitmap rendered in the background (a gift's path mask):
 * a slot whose media has not loaded yet shows it as its thumbnail, and the owner view redraws.
 */
public final class BitmapReadyTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final MediaSlotState slot;
    public final Bitmap bitmap;

    public BitmapReadyTask(int kind, Object owner, MediaSlotState slot, Bitmap bitmap) {
        this.kind = kind;
        this.owner = owner;
        this.slot = slot;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap == null || slot.loaded || slot.thumbBitmap != null) return;
        slot.thumbBitmap = bitmap;
        if (owner instanceof View) ((View) owner).invalidate();
    }
}
