/*
 * Lays out child views in a row and, for kind 24, paints a rounded highlight under the selected
 * child before the children draw. The owner must then be a SectionTabs. Its selectedIndex picks
 * the tab, highlightPaint paints it, and selectionOffset holds the highlight's current left edge
 * between frames. Each frame eases that edge 30% toward the selected tab and invalidates again
 * until it is within 1 px.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import app.sharelink.SectionTabs;

/**
 * A row of views. Kind 24 is the tab row of a section strip (owner): the selected tab gets a
 * rounded highlight that slides to it when the selection moves.
 */
public class TabRowLayout extends LinearLayout {
    public final int kind;
    public final Object owner;
    private final RectF rect = new RectF();

    public TabRowLayout(int kind, Context context, Object owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super.dispatchDraw so the highlight sits beneath the tab views.
        if (kind == 24) {
            drawSelection(canvas, (SectionTabs) owner);
        }
        super.dispatchDraw(canvas);
    }

    private void drawSelection(Canvas canvas, SectionTabs tabs) {
        // An out-of-range index draws nothing and leaves selectionOffset untouched.
        if (tabs.selectedIndex < 0 || tabs.selectedIndex >= getChildCount()) {
            return;
        }
        View tab = getChildAt(tabs.selectedIndex);
        float target = tab.getLeft();
        // NaN marks "never placed". The first draw jumps straight to the tab instead of sliding
        // from 0.
        if (Float.isNaN(tabs.selectionOffset)) {
            tabs.selectionOffset = target;
        } else if (tabs.selectionOffset != target) {
            // Example: the offset is 0 and the target is 100. Successive frames give 30, 51, 65.7
            // and so on, and once the gap falls under 1 px the offset snaps to 100 and
            // invalidation stops.
            tabs.selectionOffset += (target - tabs.selectionOffset) * 0.3f;
            if (Math.abs(target - tabs.selectionOffset) < 1f) {
                tabs.selectionOffset = target;
            } else {
                invalidate();
            }
        }
        // Only the horizontal position slides. Width, top and bottom come from the target tab, and
        // a radius of half the height gives pill-shaped ends.
        rect.set(tabs.selectionOffset, tab.getTop(), tabs.selectionOffset + tab.getWidth(), tab.getBottom());
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, tabs.highlightPaint);
    }
}
