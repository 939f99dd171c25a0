/*
 * Draws a rounded pill behind its tab children. The pill's position comes from interpolating
 * between the bounds of the two tabs around the owner's animated index.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.SegmentedTabLayout;

/**
 * The row of tabs of a SegmentedTabLayout. Under the tabs it draws the selection pill at the
 * owner's animated selected index, between two tabs while the selection moves.
 */
public class TabContainerLayout extends LinearLayout {
    public final SegmentedTabLayout owner;
    public final ThemeResourcesProvider resourcesProvider;
    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pill = new RectF();

    public TabContainerLayout(SegmentedTabLayout owner, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.owner = owner;
        this.resourcesProvider = resourcesProvider;
        // View groups skip their own drawing by default; this turns it on.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View[] tabs = owner.tabViews;
        if (tabs != null && tabs.length > 0 && tabs[tabs.length - 1] != null) {
            float index = owner.selectionAnimator.animateTo(false, owner.selectedIndex);
            // Clamping maps an index past either end onto the first or last tab.
            index = Math.max(0, Math.min(tabs.length - 1, index));
            int from = (int) Math.floor(index);
            int to = Math.min(tabs.length - 1, from + 1);
            // Example: index 1.4 gives tabs 1 and 2 with t 0.4, so each pill edge is 60% of tab
            // 1's plus 40% of tab 2's. At the last index, both tabs are the last one.
            float t = index - from;
            View a = tabs[from], b = tabs[to];
            pill.set(AndroidUtilities.lerp(a.getLeft(), b.getLeft(), t), AndroidUtilities.lerp(a.getTop(), b.getTop(), t),
                    AndroidUtilities.lerp(a.getRight(), b.getRight(), t), AndroidUtilities.lerp(a.getBottom(), b.getBottom(), t));
            pillPaint.setColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
            // A radius of half the height gives fully round ends.
            float r = pill.height() / 2f;
            canvas.drawRoundRect(pill, r, r, pillPaint);
        }
        // Children draw after the pill, so the tab labels sit on top of it.
        super.dispatchDraw(canvas);
    }
}
