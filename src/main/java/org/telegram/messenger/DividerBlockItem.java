/*
 * Draws a short centred rule in a 17dp-tall row.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.telegram.ui.ActionBar.Theme;

/** A thin line across the content. */
public class DividerBlockItem extends BlockItem {
    public DividerBlockItem(RichMessageLayout owner, Rect padding, int maxWidth) {
        super(owner, padding, maxWidth);
    }

    @Override
    protected int getContentHeight() {
        return AndroidUtilities.dp(17);
    }

    @Override
    public void draw(Canvas canvas) {
        float y = padding.top + AndroidUtilities.dp(8);
        // The line spans 60% of the inner width, centred: with innerWidth 300, w is 180 and x is
        // padding.left + 60.
        float w = innerWidth() * 0.6f, x = padding.left + (innerWidth() - w) / 2f;
        // At least 1px thick even where dp(1) rounds to 0.
        canvas.drawRect(x, y, x + w, y + Math.max(1, AndroidUtilities.dp(1)), Theme.dividerPaint);
    }
}
