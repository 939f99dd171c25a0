/*
 * Replaces a span of text with a rounded bar of fixed pixel width whose gradient highlight sweeps
 * across it once every 1200 ms. getSize reserves the width without changing the line metrics. draw
 * sizes the bar from the text paint, picks colors, moves the gradient and invalidates parent so
 * that the sweep continues.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.text.style.ReplacementSpan;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A shimmering placeholder bar of a fixed width shown in text while a value loads. */
public class ProgressSpan extends ReplacementSpan {
    public final int width;
    public final View parent;
    public int color;
    private int highlightColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private int gradientColor;

    public ProgressSpan(int width, View parent) {
        this.width = width;
        this.parent = parent;
    }

    public void setColors(int color, int highlightColor) {
        this.color = color;
        this.highlightColor = highlightColor;
        gradient = null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm from the text paint keeps the line as tall as plain text.
            paint.getFontMetricsInt(fm);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint textPaint) {
        // A color of 0 means the color is derived from the text color: its RGB with alpha 0x30 for
        // the bar and 0x18 for the highlight.
        int base = color != 0 ? color : (textPaint.getColor() & 0x00ffffff) | 0x30000000;
        int light = highlightColor != 0 ? highlightColor : (textPaint.getColor() & 0x00ffffff) | 0x18000000;
        if (gradient == null || gradientColor != base) {
            gradientColor = base;
            gradient = new LinearGradient(0, 0, width, 0, new int[]{base, light, base}, null, Shader.TileMode.CLAMP);
        }
        // shift goes from -width to +width in each cycle: with a width of 100, 600 ms into the
        // cycle gives 0, which puts the highlight at the bar's center.
        float shift = (SystemClock.elapsedRealtime() % 1200) / 1200f * width * 2 - width;
        matrix.setTranslate(x + shift, 0);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float height = (fm.descent - fm.ascent) * 0.7f;
        // ascent is negative, so this is the middle of the glyph box; the bar is 70% of that
        // height and centered on it.
        float centerY = y + (fm.descent + fm.ascent) / 2f;
        rect.set(x, centerY - height / 2f, x + width, centerY + height / 2f);
        float radius = AndroidUtilities.dp(4);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (parent != null) {
            parent.invalidate();
        }
    }
}
