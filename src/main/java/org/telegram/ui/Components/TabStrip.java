/*
 * Shows one bold title per page of a SlidingViewPager as a horizontal row and draws a rounded
 * selector behind the current one. updateTabs rebuilds the row from the pager's adapter, and each
 * tap scrolls the pager to that tab's page. setPosition takes a possibly fractional page, blends
 * each title's color by its distance from that page and requests a redraw. onDraw then
 * interpolates the selector between the two tabs on either side of the stored position.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The page titles of a SlidingViewPager; a pill slides under the selected one. */
public class TabStrip extends LinearLayout {
    public final SlidingViewPager pager;
    public final ThemeResourcesProvider resourcesProvider;
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF selector = new RectF();
    private int textKey = Theme.key_secondaryText;
    private int activeTextKey = Theme.key_primaryText;
    private int selectorKey = Theme.key_selector;
    /**
     * Page index as a float, the last value passed to setPosition; onDraw reads it, so a redraw
     * without a new position keeps the selector where it was.
     */
    private float position;

    public TabStrip(Context context, SlidingViewPager pager, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.pager = pager;
        this.resourcesProvider = resourcesProvider;
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the selector would never be painted.
        setWillNotDraw(false);
        // The 4dp top and bottom padding also insets the selector, because onDraw spans it from
        // the top padding to the bottom padding.
        setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4));
    }

    /** Colors by theme key: text, selected text, unselected icon, selector pill, background. */
    public void setColors(int textKey, int activeTextKey, int iconKey, int selectorKey, int backgroundKey) {
        this.textKey = textKey;
        this.activeTextKey = activeTextKey;
        this.selectorKey = selectorKey;
        updateTabs();
    }

    /**
     * Rebuilds every tab from scratch. A null adapter gives zero tabs, and onDraw then draws
     * nothing.
     */
    public void updateTabs() {
        removeAllViews();
        PagerBaseAdapter adapter = pager.adapter;
        int count = adapter != null ? adapter.getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            // The loop variable is copied into a final local so the click lambda below can capture
            // it.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setTypeface(AndroidUtilities.getBoldTypeface());
            tab.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
            tab.setOnClickListener(v -> pager.scrollToPosition(index));
            // Each title keeps its width (the wallet's search row is measured for them), the rest is shared.
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Recolors the new tabs and places the selector on the pager's current page.
        setPosition(pager.currentPage);
    }

    /** Moves the selector; fractions lie between two tabs while the pager slides. */
    public void setPosition(float position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Weight is 1 on the tab at position and falls linearly to 0 one tab away. For
            // position 1.25, tab 1 gets 0.75, tab 2 gets 0.25 and every other tab gets 0.
            float near = Math.max(0f, 1f - Math.abs(position - i));
            ((TextView) getChildAt(i)).setTextColor(AndroidUtilities.blendColors(near,
                    Theme.getColor(textKey, resourcesProvider), Theme.getColor(activeTextKey, resourcesProvider)));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        // For position 1.25 with three tabs, left is 1, right is 2 and t is 0.25. At the last tab,
        // right is clamped to left, so t alone cannot push the selector past the last tab.
        int left = (int) Math.floor(position);
        int right = Math.min(getChildCount() - 1, left + 1);
        float t = position - left;
        // A negative position floors below 0 and skips drawing, as does a position at or past the
        // tab count.
        if (left < 0 || left >= getChildCount()) {
            return;
        }
        float x1 = getChildAt(left).getLeft() + (getChildAt(right).getLeft() - getChildAt(left).getLeft()) * t;
        float x2 = getChildAt(left).getRight() + (getChildAt(right).getRight() - getChildAt(left).getRight()) * t;
        selector.set(x1, getPaddingTop(), x2, getHeight() - getPaddingBottom());
        selectorPaint.setColor(Theme.getColor(selectorKey, resourcesProvider));
        // A radius of half the height makes both ends fully round.
        float r = selector.height() / 2f;
        canvas.drawRoundRect(selector, r, r, selectorPaint);
    }
}
