/*
 * Draws a 2dp accent bar along the bottom of a checkable row, after the row itself, with
 * drawSwitch cleared.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Row that draws a progress bar along its bottom edge; progress is 0..1. */
public class AnimatedCell extends CheckableCell {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public AnimatedCell(Context context) {
        super(context);
        drawSwitch = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        // The bar's length is the width times progress; e.g. 0.25 of 400px gives 100px.
        canvas.drawRect(0, getHeight() - AndroidUtilities.dp(2), getWidth() * progress, getHeight(), barPaint);
    }
}
