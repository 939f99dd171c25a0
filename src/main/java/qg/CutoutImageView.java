package qg;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.PhotoCutout;

/** An image whose subject is cut out by on-device segmentation; y is set while that runs. */
public class CutoutImageView extends ImageView {
    public boolean y;

    public CutoutImageView(Context context) {
        super(context);
    }

    /** Finds the subject (the drawn, not transparent, pixels) of the bitmap scaled to width and puts its mask in cutout. */
    public void segment(Bitmap bitmap, int width, PhotoCutout cutout) {
        y = true;
        Utilities.globalQueue.postRunnable(() -> {
            int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
            Bitmap mask = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), height, true).extractAlpha();
            AndroidUtilities.runOnUIThread(() -> {
                cutout.mask = mask;
                cutout.ready = true;
                y = false;
                invalidate();
            });
        });
    }
}
