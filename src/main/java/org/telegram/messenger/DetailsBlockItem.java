/*
 * Lays out and draws the header row of a collapsible block in a rich message, and flips the
 * block's open flag when tapped. The title sits 53dp in, leaving a column for an arrow at 18dp
 * that points right when closed and down when open. A tap the title's text cell does not take
 * toggles the flag and has the owning layout refresh its items, animate and redraw.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

/** The header of a details block: its title and an arrow; a tap opens or closes what follows. */
public class DetailsBlockItem extends BlockItem {
    public final TL_iv.pageBlockDetails details;
    public final TextLayoutCell titleCell;
    /** Left shift of the header in the message, and the band its content is clipped to while it opens. */
    public final int indent;
    public float clipTop, clipBottom;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public DetailsBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockDetails details, CharSequence title) {
        super(owner, padding, maxWidth);
        this.details = details;
        indent = padding.left;
        // The title wraps in the inner width less the 53dp arrow column.
        titleCell = new TextLayoutCell(owner, title, innerWidth() - AndroidUtilities.dp(53), Layout.Alignment.ALIGN_NORMAL, owner.textPaint);
        titleCell.textLeft = AndroidUtilities.dp(53) + indent - owner.leftInset;
        titleCell.textTop = padding.top + AndroidUtilities.dp(10);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(AndroidUtilities.dp(2));
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isOpen() {
        // Needs both the open flag and isVisible, so a header that is not visible never counts as
        // open.
        return details.open && isVisible();
    }

    @Override
    protected int getContentHeight() {
        // 10dp above the title (its textTop) plus 10dp below it.
        return titleCell.getHeight() + AndroidUtilities.dp(20);
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        return new TextCell[]{titleCell};
    }

    @Override
    public void draw(Canvas canvas) {
        titleCell.draw(canvas);
        // The arrow is centred vertically on the header, with s = 5dp as its half span.
        float cx = padding.left + AndroidUtilities.dp(18), cy = padding.top + getContentHeight() / 2f, s = AndroidUtilities.dp(5);
        arrow.reset();
        if (details.open) {
            // Open: a down-pointing chevron 2s wide and s tall, tip at (cx, cy + s/2).
            arrow.moveTo(cx - s, cy - s / 2);
            arrow.lineTo(cx, cy + s / 2);
            arrow.lineTo(cx + s, cy - s / 2);
        } else {
            // Closed: a right-pointing chevron s wide and 2s tall, tip at (cx + s/2, cy).
            arrow.moveTo(cx - s / 2, cy - s);
            arrow.lineTo(cx + s / 2, cy);
            arrow.lineTo(cx - s / 2, cy + s);
        }
        arrowPaint.setColor(Theme.getColor(Theme.key_secondaryText, owner.resourceTheme));
        canvas.drawPath(arrow, arrowPaint);
        // A 1px divider along the header's bottom edge.
        canvas.drawRect(padding.left, getHeight() - 1, padding.left + innerWidth(), getHeight(), Theme.dividerPaint);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // The title cell gets the event first; when it takes it, the block is not toggled.
        if (titleCell.onTouch(ev, ev.getX(), ev.getY())) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View view = owner.attachedView;
            if (view != null) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
            }
            owner.refreshItems();
            details.open = !details.open;
            owner.isAnimatingIn = true;
            owner.updateSelectionText();
            if (view != null) {
                view.invalidate();
            }
            if (owner.selectedCell != null && owner.selectedCellView != null) {
                // Keeps the selected cell's view in step with the layout that just changed.
                owner.selectedCellView.updateCell(owner.selectedCell, true, true);
            }
        }
        // Every event reaching here is consumed, even ones other than up that change nothing.
        return true;
    }
}
