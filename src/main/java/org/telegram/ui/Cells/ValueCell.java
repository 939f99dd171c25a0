/*
 * Shows a number as text, either at once or counting from the old value to the new one over 300
 * ms. value holds the target before the animation starts, so a new call starts from the last
 * target, not from the number on screen.
 */
package org.telegram.ui.Cells;

import android.animation.ValueAnimator;
import android.content.Context;

/** A statistic row: its title and a number that counts to a new value when animated. */
public class ValueCell extends CheckableCell {
    public long value;
    private ValueAnimator valueAnimator;

    public ValueCell(Context context) {
        super(context);
        drawSwitch = false;
    }

    public void setValue(long newValue, boolean animated) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        long from = value;
        value = newValue;
        if (!animated || from == newValue) {
            setValue(String.valueOf(newValue));
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        // Each frame adds that fraction of the difference: from 10 to 110 at a fraction of 0.25,
        // it shows 35.
        animator.addUpdateListener(a -> setValue(String.valueOf(from + Math.round((newValue - from) * (float) a.getAnimatedValue()))));
        valueAnimator = animator;
        animator.start();
    }
}
