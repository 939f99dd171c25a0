/*
 * Replaces the span's characters with one emoticon string drawn at a larger text size. getSize and
 * draw each set the paint's size only for the duration of the call and then put it back, so the
 * surrounding text keeps its size on the shared Paint.
 */
package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/** An emoji shown large in a text, on one placeholder character: size times scale. */
public final class StickerSpan extends ReplacementSpan {
    public final String emoticon;
    public final int size;
    public final float scale;

    public StickerSpan(String emoticon, int size, float scale) {
        this.emoticon = emoticon;
        this.size = size;
        this.scale = scale;
    }

    public static StickerSpan create(String emoticon, int size, float scale) {
        // Returns null for a null or empty emoticon, so callers must check before attaching the
        // span.
        return TextUtils.isEmpty(emoticon) ? null : new StickerSpan(emoticon, size, scale);
    }

    private float textSize(Paint paint) {
        // A non-positive size falls back to the paint's size, and a non-positive scale falls back
        // to 1. For example, paint 40px, size 0, scale 1.5 gives 60px.
        return (size > 0 ? size : paint.getTextSize()) * (scale > 0 ? scale : 1);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float old = paint.getTextSize();
        paint.setTextSize(textSize(paint));
        int width = (int) Math.ceil(paint.measureText(emoticon));
        // The metrics are read at the enlarged size, so the line grows tall enough for the
        // emoticon.
        if (fm != null) paint.getFontMetricsInt(fm);
        paint.setTextSize(old);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float old = paint.getTextSize();
        paint.setTextSize(textSize(paint));
        // Drawn on the baseline y, whatever start and end the span covers.
        canvas.drawText(emoticon, x, y, paint);
        paint.setTextSize(old);
    }
}
