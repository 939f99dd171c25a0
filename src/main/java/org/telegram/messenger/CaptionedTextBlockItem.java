/*
 * Places the text cell at the padding's top-left corner and, when a caption is given, a second
 * cell in the secondary colour 4dp below it, both wrapped to the inner width. Height and width are
 * derived from both cells. Drawing, touch and getTextCells take in the caption only when it
 * exists.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.MotionEvent;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

/** A text with an optional caption under it (quotes, pull quotes, media captions). */
public class CaptionedTextBlockItem extends BlockItem {
    public final TextLayoutCell textCell;
    public final TextLayoutCell captionCell;

    public CaptionedTextBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text, CharSequence caption, Layout.Alignment alignment) {
        super(owner, padding, maxWidth);
        // A null text is replaced by an empty one, so textCell always exists; only the caption can
        // be absent.
        textCell = new TextLayoutCell(owner, text == null ? "" : text, innerWidth(), alignment, owner.textPaint);
        textCell.textLeft = padding.left;
        textCell.textTop = padding.top;
        if (caption != null) {
            captionCell = new TextLayoutCell(owner, caption, innerWidth(), alignment, owner.textPaint);
            captionCell.colorKey = Theme.key_secondaryText;
            captionCell.textLeft = padding.left;
            // The caption's top is fixed here from the text height at construction; if the text's
            // layout changed later, the caption would not move.
            captionCell.textTop = padding.top + textCell.getHeight() + AndroidUtilities.dp(4);
        } else {
            captionCell = null;
        }
    }

    @Override
    protected int getContentHeight() {
        // The 4dp matches the gap used when placing the caption; a 40px text with a 20px caption
        // gives 64 when dp(4) is 4.
        return textCell.getHeight() + (captionCell != null ? AndroidUtilities.dp(4) + captionCell.getHeight() : 0);
    }

    @Override
    protected int getContentWidth() {
        return Math.max(textCell.getMaxLineWidth(), captionCell != null ? captionCell.getMaxLineWidth() : 0);
    }

    @Override
    public TextCell[] getTextCells() {
        return captionCell != null ? new TextCell[]{textCell, captionCell} : new TextCell[]{textCell};
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        textCell.draw(canvas);
        if (captionCell != null) {
            captionCell.draw(canvas);
        }
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // Short-circuit order: the base block, then the text, then the caption; the first one that
        // handles the event stops the rest.
        return super.onTouch(ev) || textCell.onTouch(ev, ev.getX(), ev.getY())
                || captionCell != null && captionCell.onTouch(ev, ev.getX(), ev.getY());
    }
}
