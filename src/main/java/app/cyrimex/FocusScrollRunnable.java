/*
 * Posted after selection mode ends with a pending touch. It walks the page's direct children and
 * returns without doing anything if the touch point hits an editable field: a BlockEditor's main
 * field or, when present, its author field, a RowContainer's caption, or a RichTextRowView's
 * editor. Otherwise, when scrollOffset is non-negative, it hands the saved values to restoreFocus.
 */
package app.cyrimex;

import android.view.View;

public final class FocusScrollRunnable implements Runnable {
    public final LayoutAnimListener owner;
    public final float touchX;
    public final float touchY;
    /**
     * LayoutAnimListener passes the saved block index here, the saved selection start as extraA
     * and the saved selection end as extraB.
     */
    public final int scrollOffset;
    public final int extraA;
    public final int extraB;

    public FocusScrollRunnable(LayoutAnimListener owner, float touchX, float touchY,
                        int scrollOffset, int extraA, int extraB) {
        this.owner = owner;
        this.touchX = touchX;
        this.touchY = touchY;
        this.scrollOffset = scrollOffset;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    @Override
    public void run() {
        InstantPageActivity p = owner.owner;
        // A touch that landed on an editor keeps its own focus.
        for (int i = 0; i < p.getChildCount(); i++) {
            View child = p.getChildAt(i);
            if (child instanceof BlockEditor) {
                BlockEditor wv = (BlockEditor) child;
                if (InstantPageActivity.hitTest(wv.getEditText(), touchX, touchY)
                        || (wv.hasAuthorField()
                                && InstantPageActivity.hitTest(wv.getAuthorEditText(), touchX, touchY))) {
                    return;
                }
            } else if (child instanceof RowContainer) {
                if (InstantPageActivity.hitTest(((RowContainer) child).getCaptionEditText(), touchX, touchY))
                    return;
            } else if (child instanceof RichTextRowView) {
                if (InstantPageActivity.hitTest(((RichTextRowView) child).getEditText(),touchX, touchY))
                    return;
            }
        }
        // LayoutAnimListener resets the saved block index to -1 when none was recorded, and in
        // that case focus is not restored.
        if (scrollOffset >= 0) {
            InstantPageActivity.restoreFocus(p, scrollOffset, extraA, extraB);
        }
    }
}
