/*
 * Replaces a span of text with a fixed-size image. getSize reports width and widens the line's
 * font metrics so the image fits. draw places the image with its bottom at the baseline plus
 * depth. The bitmap is tinted to one color by an SRC_IN filter. If the bitmap is null or recycled,
 * the placeholder drawable is drawn in the same bounds instead.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** A rendered formula in text: the bitmap tinted with the text color, sitting depth pixels below the baseline. */
public class MathImageSpan extends ReplacementSpan {
    public final Drawable placeholder;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int depth;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();

    public MathImageSpan(Drawable placeholder, Bitmap bitmap, int width, int height, int color, int depth) {
        this.placeholder = placeholder;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.depth = depth;
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public int getSize(Paint textPaint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            textPaint.getFontMetricsInt(fm);
            // Ascent is negative above the baseline, so depth − height is the image's top. For
            // example, height 40 and depth 10 give an ascent of at most −30 and a descent of at
            // least 10. The text's own metrics win when they are larger.
            fm.ascent = Math.min(fm.ascent, depth - height);
            fm.top = Math.min(fm.top, fm.ascent);
            fm.descent = Math.max(fm.descent, depth);
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint textPaint) {
        dst.set((int) x, y + depth - height, (int) x + width, y + depth);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, dst, paint);
        } else if (placeholder != null) {
            placeholder.setBounds(dst);
            placeholder.draw(canvas);
        }
    }
}
