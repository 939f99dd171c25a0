package org.telegram.ui.Cells;

import android.animation.ValueAnimator;
import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Switch row whose whole background takes the on or off colour, faded when it changes. */
public class CheckCell extends CheckableCell {
    public int backgroundColor;

    public CheckCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public void setBackgroundColorAnimated(int color, boolean checked) {
        int from = backgroundColor;
        backgroundColor = color;
        ValueAnimator animator = ValueAnimator.ofArgb(from, color).setDuration(240);
        animator.addUpdateListener(a -> setBackgroundColor((int) a.getAnimatedValue()));
        animator.start();
    }
}
