package transitions;

import android.graphics.Bitmap;
import android.view.View;

import app.paint.BitmapValue;

/** Fits a (downscaled) backdrop snapshot over the whole layout after each layout pass. */
public final class TransitionHelper {
    private TransitionHelper() {
    }

    public static void apply(BitmapValue backdrop, View layout) {
        Bitmap bitmap = backdrop.bitmap;
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return;
        backdrop.matrix.setScale(layout.getWidth() / (float) bitmap.getWidth(),
                layout.getHeight() / (float) bitmap.getHeight());
    }
}
