/*
 * Base of a rich message's laid-out blocks. Subclasses supply content width, height and text
 * cells; this class adds the padding to size them, passes position and the bound view on to
 * TextLayoutCell cells, and draws the list marker or to-do box in the column before the content
 * (after it in RTL). Visibility comes from walking up the enclosing details blocks, and
 * resetAnimationState copies top, height and visible into the prev fields so a transition can
 * start from them. A tap on the to-do box flips it and writes the state back to the page list
 * item.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.ClickableRegion;
import org.telegram.ui.PageTheme;

import java.util.ArrayList;

/**
 * One block of a rich message as laid out: its padding, its place (top, height, visible, and the
 * previous values for transitions), and the list marker or to-do box in front of it.
 */
public class BlockItem {
    public RichMessageLayout owner;
    public Rect padding = new Rect();
    public int maxWidth;
    public View boundView;
    public ListCheckBox checkBox;
    public TLObject checkTarget;
    public boolean hasCheckbox, isChecked, orderedList, visible = true, prevVisible = true;
    public int listLevel, markerWidth, kindRes, quoteKindRes;
    public int top, height, prevTop, prevHeight;
    public PageTheme pageTheme;
    public DetailsBlockItem parentDetails;
    public String marker;
    /** Where the item was placed in the whole message, and its index. */
    public int x, y, index;
    /**
     * One paint shared by every block; each marker draw first copies the owner's text paint into
     * it, so no style carries over from the previous block.
     */
    private static final TextPaint markerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public BlockItem() {
    }

    public BlockItem(RichMessageLayout owner, Rect padding, int maxWidth) {
        this.owner = owner;
        this.padding = padding;
        this.maxWidth = maxWidth;
    }

    /** Width left for content. */
    public int innerWidth() {
        // Never below 1, even when the padding exceeds maxWidth.
        return Math.max(1, maxWidth - padding.left - padding.right);
    }

    protected int getContentHeight() {
        return 0;
    }

    protected int getContentWidth() {
        return 0;
    }

    public int getHeight() {
        // Padding is added to the subclass's content size; the base content size is 0, so a plain
        // block is just its padding.
        return padding.top + getContentHeight() + padding.bottom;
    }

    public int getWidth() {
        return padding.left + getContentWidth() + padding.right;
    }

    public float getScale() {
        return 1f;
    }

    public TextCell[] getTextCells() {
        return null;
    }

    /** Hidden inside a closed details block. */
    public boolean isVisible() {
        // Checks every enclosing details block, not just the nearest, so a block inside an open
        // details that sits in a closed one is hidden too.
        for (DetailsBlockItem p = parentDetails; p != null; p = p.parentDetails) {
            if (!p.isOpen()) {
                return false;
            }
        }
        return true;
    }

    public void setPosition(int x, int y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
        TextCell[] cells = getTextCells();
        if (cells != null) {
            for (TextCell c : cells) {
                // TextLayoutCell cells get the block's coordinates shifted back by the padding, x
                // - padding.left and y - padding.top; other TextCell kinds are left alone.
                if (c instanceof TextLayoutCell) {
                    ((TextLayoutCell) c).x = x - padding.left;
                    ((TextLayoutCell) c).y = y - padding.top;
                }
            }
        }
    }

    public void attach(View view) {
        boundView = view;
        if (checkBox != null) {
            // The to-do box is marked attached, and the view is also handed to each
            // TextLayoutCell.
            checkBox.attachedToWindow = true;
        }
        TextCell[] cells = getTextCells();
        if (cells != null) {
            for (TextCell c : cells) {
                if (c instanceof TextLayoutCell) {
                    ((TextLayoutCell) c).view = view;
                }
            }
        }
    }

    /**
     * Only the text cells let go of the view here.
     */
    public void onDetached() {
        TextCell[] cells = getTextCells();
        if (cells != null) {
            for (TextCell c : cells) {
                if (c instanceof TextLayoutCell) {
                    ((TextLayoutCell) c).view = null;
                }
            }
        }
    }

    public void collectClickables(ArrayList<ClickableRegion> list) {
    }

    public void resetAnimationState() {
        // A snapshot of the current place, which a transition reads as its start, so call it
        // before the new top, height or visible are set.
        prevTop = top;
        prevHeight = height;
        prevVisible = visible;
    }

    public void setCheckbox(TLObject item, boolean checked) {
        hasCheckbox = true;
        isChecked = checked;
        checkTarget = item;
        // A new box is made on each call, starting in the given state.
        checkBox = new ListCheckBox(checked);
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void draw(Canvas canvas) {
        drawMarker(canvas);
    }

    /** Draws the block with its colours passed through the filter. */
    public void drawWithFilter(Canvas canvas, ColorFilter filter) {
        Paint p = new Paint();
        p.setColorFilter(filter);
        // saveLayer draws into an offscreen buffer that is composited through the filter on
        // restore; each call makes a new Paint and layer.
        canvas.saveLayer(null, p);
        draw(canvas);
        canvas.restore();
    }

    /** The bullet, number or box in the marker column before the content. */
    protected void drawMarker(Canvas canvas) {
        if (marker == null && checkBox == null) {
            return;
        }
        int color = Theme.getColor(Theme.key_primaryText, owner.resourceTheme);
        // In LTR the marker column ends at padding.left. In RTL it starts after the content, at
        // padding.left + innerWidth, and right is its far edge.
        float right = owner.isRtl() ? padding.left + innerWidth() + markerWidth : padding.left;
        // The first line's baseline is taken as the top padding plus the text size.
        float baseline = padding.top + owner.textPaint.getTextSize();
        if (checkBox != null) {
            // The box is synced from isChecked on every draw.
            checkBox.checked = isChecked;
            float s = AndroidUtilities.dp(18);
            // In LTR the 18 dp box sits 6 dp before right, and right then moves a further 26 dp
            // left for the marker. With density 1 and padding.left 40, the box spans 16..34 and a
            // marker ends at 8.
            float bx = owner.isRtl() ? right - markerWidth + AndroidUtilities.dp(2) : right - s - AndroidUtilities.dp(6);
            checkBox.draw(canvas, bx, baseline - s + AndroidUtilities.dp(3), color);
            right += (owner.isRtl() ? 1 : -1) * (s + AndroidUtilities.dp(8));
        }
        if (marker != null) {
            markerPaint.set(owner.textPaint);
            markerPaint.setColor(color);
            if (orderedList) {
                // The numbers of ordered lists are bold; bullets keep the owner's typeface.
                markerPaint.setTypeface(AndroidUtilities.getBoldTypeface());
            }
            float w = markerPaint.measureText(marker);
            canvas.drawText(marker, owner.isRtl() ? right - markerWidth + AndroidUtilities.dp(4) : right - w - AndroidUtilities.dp(6), baseline, markerPaint);
        }
    }

    /** A tap on the to-do box flips it; the list entry keeps the new state. */
    public boolean onTouch(MotionEvent ev) {
        // Returns false in RTL, so there the box takes no touches.
        if (checkBox == null || owner.isRtl()) {
            return false;
        }
        float boxRight = padding.left - AndroidUtilities.dp(4);
        // The hit zone is the 26 dp ending 4 dp before padding.left, which is wider than the drawn
        // box: with density 1 and padding.left 40, the zone is 10..36 and the box 16..34.
        boolean inBox = ev.getX() >= boxRight - AndroidUtilities.dp(26) && ev.getX() <= boxRight;
        if (!inBox) {
            return false;
        }
        // Every event inside the zone is consumed, so the DOWN is claimed too, but the state flips
        // only on UP and only when the owner allows editing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && owner.isEditable()) {
            isChecked = !isChecked;
            // The new state is written back to the page list item, plain or ordered; any other
            // target keeps only the local flag.
            if (checkTarget instanceof TL_iv.PageListItem) {
                ((TL_iv.PageListItem) checkTarget).checked = isChecked;
            } else if (checkTarget instanceof TL_iv.PageListOrderedItem) {
                ((TL_iv.PageListOrderedItem) checkTarget).checked = isChecked;
            }
            if (boundView != null) {
                // Redraws only when a view is bound; drawMarker reads the new state.
                boundView.invalidate();
            }
        }
        return true;
    }
}
