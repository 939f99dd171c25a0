/*
 * Wraps one text in a TextLayoutCell as wide as the item's inner width and adds vertical padding
 * around it. setPaddings moves the text down by the top padding, and both paddings count toward
 * the content height. Drawing and touches go first to the base item and then to the text layout,
 * whose links can be tapped.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.MotionEvent;

import org.telegram.ui.Cells.TextCell;

/** A block of text (a paragraph, heading, list entry or caption). */
public class TextBlockItem extends BlockItem {
    public final TextLayoutCell textLayout;
    public int topPadding, bottomPadding;
    /** Where the caption starts in the text, -1 without one. */
    public int captionStart = -1;

    public TextBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text) {
        this(owner, padding, maxWidth, text, Layout.Alignment.ALIGN_NORMAL);
    }

    public TextBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text, Layout.Alignment alignment) {
        super(owner, padding, maxWidth);
        textLayout = new TextLayoutCell(owner, text, innerWidth(), alignment, owner.textPaint);
        setPaddings(0, 0);
    }

    /**
     * Also resets the text origin to padding.left and to padding.top plus top; the constructor
     * calls it with zeros.
     */
    public void setPaddings(int top, int bottom) {
        topPadding = top;
        bottomPadding = bottom;
        textLayout.textLeft = padding.left;
        textLayout.textTop = padding.top + top;
    }

    @Override
    protected int getContentHeight() {
        return topPadding + textLayout.getHeight() + bottomPadding;
    }

    @Override
    protected int getContentWidth() {
        // The reported width is the widest laid-out line rather than the layout width, so a short
        // text gives a narrow block.
        return textLayout.getMaxLineWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        return new TextCell[]{textLayout};
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        textLayout.draw(canvas);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // The text layout only sees the touch when the base item does not take it.
        return super.onTouch(ev) || textLayout.onTouch(ev, ev.getX(), ev.getY());
    }
}
