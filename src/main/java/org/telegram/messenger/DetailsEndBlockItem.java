/*
 * A block item one pixel tall whose only drawing is a divider across the inner width, marking
 * where an open details block ends.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.telegram.ui.ActionBar.Theme;

/** The line that closes a details block. */
public class DetailsEndBlockItem extends BlockItem {
    public DetailsEndBlockItem(RichMessageLayout owner, Rect padding, int maxWidth) {
        super(owner, padding, maxWidth);
    }

    @Override
    protected int getContentHeight() {
        // One pixel, not dp, matching the 1px line drawn below.
        return 1;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(padding.left, 0, padding.left + innerWidth(), 1, Theme.dividerPaint);
    }
}
