/*
 * A blank FrameLayout that takes the width the parent offers and is cellHeight dp tall, 8 by
 * default.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** Empty space of a set height (in dp) in a list. */
public class EmptyCell extends FrameLayout {
    public int cellHeight = 8;

    public EmptyCell(Context context) {
        super(context);
    }

    public void setHeight(int height) {
        // Layout is requested only when the height actually changes, so repeated calls with the
        // same value do nothing.
        if (cellHeight != height) {
            cellHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), org.telegram.messenger.AndroidUtilities.dp(cellHeight));
    }
}
