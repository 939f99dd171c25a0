/*
 * A view that is always 16 dp tall and as wide as its parent allows, and draws one horizontal line
 * across its full width at its vertical middle.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A thin line between groups of rows. */
public class DividerCell extends View {
    public final ThemeResourcesProvider resourcesProvider;

    public DividerCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the row is always 16 dp and the line falls at 8 dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(16));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Theme.dividerPaint is a static paint, so its colour is taken from this cell's
        // resourcesProvider each time before drawing.
        Theme.dividerPaint.setColor(Theme.getColor(Theme.key_divider, resourcesProvider));
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, Theme.dividerPaint);
    }
}
