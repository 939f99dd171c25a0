/*
 * Lays out values as evenly spaced dots, one per equal-width slot, and lets a tap pick one. A new
 * pick clears applied, so the chosen dot is drawn in a lighter blue until setApplied(true).
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A bar of periods (ends of ranges, in ms) to pick one from; applied marks the pick as shown. */
public class RangePicker extends View {
    public long[] values = new long[0];
    public int selectedIndex;
    public boolean applied;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangePicker(Context context) {
        super(context);
    }

    public long getSelected() {
        // An index outside values, including any index while values is empty, yields 0.
        return selectedIndex >= 0 && selectedIndex < values.length ? values[selectedIndex] : 0;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && values.length > 0) {
            // Only the release selects. x maps to a slot: with a width of 300 and three values, x
            // 250 gives 2.5, which truncates to index 2; an x outside the view is clamped.
            selectedIndex = Math.max(0, Math.min(values.length - 1, (int) (event.getX() / getWidth() * values.length)));
            applied = false;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.length == 0) {
            return;
        }
        float step = getWidth() / (float) values.length;
        float y = getHeight() / 2f;
        for (int i = 0; i < values.length; i++) {
            paint.setColor(i == selectedIndex ? (applied ? 0xff3a8ee6 : 0xff7fb6ee) : 0x33000000);
            canvas.drawCircle(step * i + step / 2, y, AndroidUtilities.dp(i == selectedIndex ? 6 : 4), paint);
        }
    }
}
