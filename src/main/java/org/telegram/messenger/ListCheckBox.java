/*
 * Draws the box of a to-do entry. Unchecked, it is an outlined rounded 18dp square; checked, it is
 * a filled square with a white tick. The position and colour come with each draw call, and checked
 * is read at draw time.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** The box of a to-do list entry. */
public class ListCheckBox {
    public boolean checked;
    public boolean attachedToWindow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path tick = new Path();

    public ListCheckBox(boolean checked) {
        this.checked = checked;
        // The stroke width and round caps serve both the unchecked outline and the tick.
        paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Draws an 18dp box with its top left at (x, y), in the colour given. */
    public void draw(Canvas canvas, float x, float y, int color) {
        float s = AndroidUtilities.dp(18);
        rect.set(x, y, x + s, y + s);
        paint.setColor(color);
        // One paint is used for box and tick, so its style and colour are set again on every call;
        // the tick leaves them as white stroke.
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(4), AndroidUtilities.dp(4), paint);
        if (checked) {
            tick.reset();
            // The tick's points are fractions of the side, so the tick scales with the box.
            tick.moveTo(x + s * 0.25f, y + s * 0.5f);
            tick.lineTo(x + s * 0.43f, y + s * 0.68f);
            tick.lineTo(x + s * 0.75f, y + s * 0.32f);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(tick, paint);
        }
    }
}
