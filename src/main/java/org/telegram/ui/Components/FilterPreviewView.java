/*
 * Draws a bitmap scaled to fit and centered, through a saturation color filter built from the
 * shared FilterSettingsActivity.saturation. After that setting changes, call applyFilters and then
 * redraw.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.telegram.ui.FilterSettingsActivity;

/** Shows a photo with the filter settings applied (saturation). */
public class FilterPreviewView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    public Bitmap bitmap;

    public FilterPreviewView(Context context) {
        super(context);
        // Built once here so the first draw already uses the current setting.
        applyFilters();
    }

    /** Builds the color filter from the current settings. */
    public void applyFilters() {
        ColorMatrix matrix = new ColorMatrix();
        // The setting is an offset from normal: 0 gives matrix saturation 1 (no change), 0.5 gives
        // 1.5, and anything at or below -1 clamps to 0 (grayscale).
        matrix.setSaturation(Math.max(0f, 1f + FilterSettingsActivity.saturation));
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Uses the smaller axis scale so the whole bitmap fits. For a 1000x500 view and a
        // 2000x2000 bitmap the scale is 0.25, giving a 500x500 image at (250, 0, 750, 500).
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }
}
