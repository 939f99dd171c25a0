/*
 * Draws a centered, pill-shaped row of text tabs whose text colors follow an animated selection
 * position. The constructor builds one TextView per title inside a TabContainerLayout and sends
 * each click to the listener with that tab's position. The highlighted tab changes only when
 * setSelected is called. updateTextColors blends each tab's color between the active and inactive
 * theme colors by its distance from the animated position. With shadowEnabled set, drawChild
 * paints the background with a shadow, so updateColors must run again after toggling the flag to
 * drop or restore the drawable background.
 */
package org.telegram.ui.Wallet;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.dpf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import graphics.ColorUtils;
import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import java.util.HashSet;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.TabContainerLayout;

public final class SegmentedTabLayout extends FrameLayout implements ThemeColorsHost {

    /**
     * Passed to every Theme.getColor lookup here, so colors come from this provider rather than
     * the global theme.
     */
    public final ThemeResourcesProvider resourceProvider;

    public final TabContainerLayout tabContainer;

    public final TextView[] tabViews;

    /**
     * Target tab position; selectionAnimator eases the displayed position toward it.
     */
    public int selectedIndex = 0;

    /**
     * Animates the displayed selection position over 420 ms on the decelerate curve, and
     * invalidates the container on each step.
     */
    public final AnimatedFloat selectionAnimator;

    /**
     * When true, drawChild paints the rounded background with a shadow, and updateColors leaves
     * the container without a drawable.
     */
    public boolean shadowEnabled = false;

    /**
     * Reused on every shadowed draw; its shadow layer and color are set again each time.
     */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SegmentedTabLayout(Context context, CharSequence[] tabViewTitles, PngChunks listener, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourceProvider = resourcesProvider;

        {
            tabContainer = new TabContainerLayout(SegmentedTabLayout.this, context, resourcesProvider);
            selectionAnimator = new AnimatedFloat(() -> {
                tabContainer.invalidate();
            }, 420, BezierInterpolator.DECELERATE);
            {
                tabContainer.setOrientation(LinearLayout.HORIZONTAL);
                tabContainer.setPadding(dp(3), dp(3), dp(3), dp(3));
                // One TextView per title, in title order, so position i here matches the index
                // given to the listener and to setSelected.
                tabViews = new TextView[tabViewTitles.length];
                for (int i = 0; i < tabViewTitles.length; i++) {
                    // Copied into a final local so each click lambda captures its own position;
                    // the loop variable itself cannot be captured.
                    final int index = i;

                    TextView v = new TextView(context);
                    {
                        v.setPadding(dp(12), dp(6), dp(12), dp(6));
                        v.setTypeface(AndroidUtilities.getMediumTypeface());
                        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        v.setText(tabViewTitles[i]);
                        // A click only notifies the listener; the highlight moves when setSelected
                        // is later called.
                        v.setOnClickListener(__ -> listener.onTabSelected(index));

                        PressEffects.addPressEffect(v);
                    }
                    // The first tab gets 0 in the margin slot and each later tab 3, so gaps appear
                    // only between tabs.
                    tabContainer.addView(v, LayoutParamsFactory.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, index == 0 ? 0 : 3, 0, 0, 0));
                    tabViews[index] = v;
                }
            }
            addView(tabContainer, LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        // Applies text colors and the background once all tab views exist.
        updateColors();
    }

    /**
     * Adds the three theme keys that updateColors and drawChild read.
     */
    @Override
    public void addColorKeys(HashSet addTo) {
        addTo.add(Theme.keyTextActive);
        addTo.add(Theme.keyTextInactive);
        addTo.add(Theme.keyTabBackground);
    }

    @Override
    public void updateColors() {
        updateTextColors();

        // Null clears any background set earlier, which shadow mode relies on.
        ShapeDrawable tabContainerDrawable = null;
        if (shadowEnabled) {
            // the background is drawn with a shadow in drawChild
        } else {
            // The 18dp corner radius matches the rounded rect drawn in drawChild.
            tabContainerDrawable = Theme.createRoundRectDrawable(dp(18), Theme.getColor(Theme.keyTabBackground, resourceProvider));
        }
        tabContainer.setBackground(tabContainerDrawable);
    }

    public final void updateTextColors() {
        // Current animated position; during a switch from tab 0 to tab 1 it passes through values
        // between 0 and 1.
        float animatedSelectedIndex = selectionAnimator.animateTo(false, selectedIndex);
        for (int i = 0; i < tabViews.length; i++) {
            // Weight is 1 at the animated position and falls to 0 one tab away. Example: position
            // 0.5 gives 0.5 to tabs 0 and 1, and tab 2 gets 1 - 1.5 clamped to 0.
            float toColorP = Utilities.clamp01(1.0f - Math.abs(animatedSelectedIndex - i));
            tabViews[i].setTextColor(
                    ColorUtils.blend(toColorP,
                            Theme.getColor(Theme.keyTextActive, resourceProvider),
                            Theme.getColor(Theme.keyTextInactive, resourceProvider))
            );
        }
        tabContainer.invalidate();
    }

    public void setSelected(int index) {
        // An unchanged index returns early, so no color pass or redraw happens.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        // No range check: an index beyond the last tab leaves every tab's weight clamped to 0 once
        // the animation settles.
        updateTextColors();
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the container gets the shadowed pill, drawn before the container itself so the tab
        // texts sit on top.
        if (shadowEnabled && child == tabContainer) {
            float rad = dpf(1.67f);
            float dy = dpf(0.67f);
            int color = 0x1F000000;

            // Fixed blur radius, downward offset and color for the shadow.
            shadowPaint.setShadowLayer(rad, 0, dy, color);
            shadowPaint.setColor(Theme.getColor(Theme.keyTabBackground, resourceProvider));
            // Bounds of the container in this layout's coordinates; rectTmp is a static scratch
            // rect, filled and used at once.
            AndroidUtilities.rectTmp.set(child.getX(), child.getY(), child.getX() + child.getWidth(), child.getY() + child.getHeight());
            canvas.drawRoundRect(AndroidUtilities.rectTmp, dp(18), dp(18), shadowPaint);
        }

        return super.drawChild(canvas, child, drawingTime);
    }
}
