/*
 * Measures and draws a single line of text with its own TextPaint, with the text size given in dp.
 * The constructor measures once, and refresh must be called again after text or paint change so
 * that currentWidth stays correct. draw takes the top edge of the line rather than its baseline.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** One line of text drawn at the canvas origin (baseline below the top), sized in dp. */
public class TextLayoutDrawable {
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public CharSequence text;
    public float currentWidth;
    public View parentView;

    public TextLayoutDrawable(CharSequence text, float sizeDp, Typeface typeface) {
        this.text = text;
        paint.setTextSize(AndroidUtilities.dp(sizeDp));
        paint.setTypeface(typeface);
        refresh();
    }

    public void setParentView(View view) {
        parentView = view;
    }

    /** Measures the text again. */
    public void refresh() {
        // Null text measures as 0 wide.
        currentWidth = text == null ? 0 : paint.measureText(text, 0, text.length());
    }

    public float getHeight() {
        // Ascent is negative, so this is the full line height from the top of the tallest glyph to
        // the bottom of the lowest.
        return paint.descent() - paint.ascent();
    }

    public void draw(Canvas canvas, float x, float y) {
        if (text != null) {
            // Subtracting the negative ascent moves the baseline that far below y, so y is the top
            // of the text.
            canvas.drawText(text, 0, text.length(), x, y - paint.ascent(), paint);
        }
    }
}
