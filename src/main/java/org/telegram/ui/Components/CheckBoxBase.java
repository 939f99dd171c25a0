/*
 * Draws a check box into a canvas on behalf of a host view: a rounded outline in the caller's
 * color and, while the progress value for the checked state is above zero, a fill of that color at
 * matching opacity with a white check mark over it. f stores the state and invalidates the parent,
 * and the next draw reads the progress again, so the state change shows up on the following frame.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The drawing part of a check box: a rounded box, filled and checked with a mark when on. */
public class CheckBoxBase {
    public final View parent;
    public boolean checked;
    public int number = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final AnimatedFloat progress;

    public CheckBoxBase(View parent) {
        this.parent = parent;
        progress = new AnimatedFloat(parent, 200, BezierInterpolator.DEFAULT);
    }

    /** Sets the number shown in the box (-1 for none) and the checked state. */
    public void f(int number, boolean checked, boolean animated) {
        this.number = number;
        this.checked = checked;
        if (!animated) {
            progress.animateTo(true, checked ? 1f : 0f);
        }
        // The redraw lets draw pick up the new checked state through the progress.
        parent.invalidate();
    }

    public void draw(Canvas canvas, float left, float top, float size, int color) {
        // All proportions follow size; with size 40 the outline stroke is 4 and the corner radius
        // is 10, and the mark runs from (10,20) to (18,28) to (30,12) relative to left and top.
        float p = progress.animateTo(checked);
        rect.set(left, top, left + size, top + size);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        canvas.drawRoundRect(rect, size / 4f, size / 4f, paint);
        if (p > 0) {
            paint.setStyle(Paint.Style.FILL);
            // The fill fades in with the progress: p = 0.5 gives alpha 127. Alpha is set back to
            // opaque before the mark, which must stay fully white.
            paint.setAlpha((int) (255 * p));
            canvas.drawRoundRect(rect, size / 4f, size / 4f, paint);
            paint.setAlpha(255);
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(size / 8f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(left + size * 0.25f, top + size * 0.5f, left + size * 0.45f, top + size * 0.7f, paint);
            canvas.drawLine(left + size * 0.45f, top + size * 0.7f, left + size * 0.75f, top + size * 0.3f, paint);
        }
    }
}
