/*
 * Draws a count centered in a filled circle whose radius is the smaller half of the view's width
 * and height. setReverse swaps the circle and text colors and redraws the view. Nothing is drawn
 * when count is zero or below. Assigning count does not redraw by itself, so the caller must
 * invalidate.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A small unread counter badge; reversed draws it in the inverted colors. */
public class CounterBadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean reverse;
    public int count;

    public CounterBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AndroidUtilities.dp(11));
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(reverse ? 0xffffffff : 0xff3a8ee6);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(reverse ? 0xff3a8ee6 : 0xffffffff);
        // Ascent is negative, so subtracting half of ascent plus descent centers the glyphs on cy.
        // With ascent -10 and descent 3, the baseline sits at cy + 3.5.
        canvas.drawText(String.valueOf(count), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
