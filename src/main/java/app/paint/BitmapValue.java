/*
 * Draws a bitmap through its matrix, clipped to the asked region, so a glass surface shows only
 * the part of the backdrop under it.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** A bitmap backdrop placed by matrix (for example a blurred, downscaled snapshot). */
public class BitmapValue implements PaintValue {
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;

    public void set(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void drawRegion(Canvas canvas, float left, float top, float right, float bottom) {
        // Nothing is drawn before set() gives a bitmap, or once that bitmap is recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
