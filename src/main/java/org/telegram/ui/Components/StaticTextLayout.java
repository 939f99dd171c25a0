/*
 * Holds a text, a paint and an optional wrap width, and rebuilds a centered StaticLayout whenever
 * one of them changes. draw then places the layout using its measured line widths.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;

/** A text laid out once and drawn centered on a point with any color and alpha. */
public class StaticTextLayout {
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout layout;
    private CharSequence text;
    private int maxLines = 1;
    /**
     * Any value not above 0 means no wrap width.
     */
    private int width = -1;

    public StaticTextLayout(CharSequence text, float textSizeDp, Typeface typeface) {
        paint.setTextSize(AndroidUtilities.dp(textSizeDp));
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        setText(text);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        build();
    }

    /** Wraps at this width; without one a line is as wide as its text. */
    public void setWidth(int width) {
        this.width = width;
        build();
    }

    public void reset() {
        width = -1;
        text = "";
        build();
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        build();
    }

    private void build() {
        if (text == null) {
            return;
        }
        // Without a wrap width the layout takes the text's natural width, rounded up and at least
        // 1, so empty text still builds.
        int w = width > 0 ? width : (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        // Text beyond maxLines is cut with an ending ellipsis, except when maxLines is
        // Integer.MAX_VALUE.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, w))
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(maxLines)
                .setEllipsize(maxLines == Integer.MAX_VALUE ? null : android.text.TextUtils.TruncateAt.END)
                .build();
    }

    public float getWidth() {
        float max = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return width > 0 ? width : max;
    }

    public int getHeight() {
        return layout.getHeight();
    }

    /** x is the left edge, y the vertical middle of the first line; more lines go below it. */
    public void draw(float x, float centerY, float alpha, int color, Canvas canvas) {
        paint.setColor(color);
        // setColor also sets alpha, so alpha is applied after it: the color's own alpha scaled by
        // the argument, e.g. 255 times 0.5 gives 127.
        paint.setAlpha((int) (alphaOf(color) * alpha));
        canvas.save();
        float left = width > 0 ? x : x - (layout.getWidth() - getWidth()) / 2f;
        // Raising by half the first line's bottom centers that line on centerY.
        canvas.translate(left, centerY - layout.getLineBottom(0) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private static int alphaOf(int color) {
        return color >>> 24;
    }
}
