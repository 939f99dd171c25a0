package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A small rounded label (a folder tag or a "+N" counter) drawn at the canvas origin: width pixels
 * wide, 14.66dp high, filled with color (a tint of it unless it is the counter).
 */
public class Chip {
    public TextLayoutDrawable text;
    public int width;
    public int count;
    public int colorKey = -1;
    public int color;
    public boolean isCounter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public void draw(Canvas canvas) {
        float height = AndroidUtilities.dp(14.66f);
        rect.set(0, 0, width, height);
        paint.setColor(isCounter ? color : Theme.multAlpha(0.15f, color));
        float r = AndroidUtilities.dp(4.66f);
        canvas.drawRoundRect(rect, r, r, paint);
        if (text != null) {
            text.paint.setColor(isCounter ? 0xFFFFFFFF : color);
            text.draw(canvas, (width - text.currentWidth) / 2f, (height - text.getHeight()) / 2f);
        }
    }
}
