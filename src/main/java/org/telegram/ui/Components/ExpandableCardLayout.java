/*
 * A vertical card, clipped to a rounded outline, whose rows slide open and closed. setChildVisible
 * records a shown share from 0 to 1 for each row and animates it. onMeasure and onLayout read that
 * share back to shrink the card and shift the rows. Each animation frame asks for a new layout and
 * runs the height listener, so an owner can resize along with the card. A row with no recorded
 * share counts as fully shown.
 */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A vertical card with rounded corners whose rows can be shown and hidden with a height
 * animation. While a row animates, the card is as tall as its rows scaled by their shown share;
 * each animated frame calls the height listener so the owner can follow.
 */
public class ExpandableCardLayout extends LinearLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public float radius;
    public Runnable onAnimatedHeightChanged;
    /**
     * Shown share per row from 0 to 1, read by onMeasure and onLayout through shareOf; it is kept
     * after an animation ends.
     */
    private final HashMap<View, Float> shown = new HashMap<>();
    /**
     * At most one running animator per row; a new call cancels the previous one first.
     */
    private final HashMap<View, ValueAnimator> animators = new HashMap<>();

    public ExpandableCardLayout(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline follows the current radius; because clipping to the outline is on,
                // rows sliding above their slot are cut off at the rounded edge.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setDefaultRadiusDp(int dp) {
        radius = AndroidUtilities.dp(dp);
        if (getBackground() == null) {
            // An existing background is kept; only a card without one gets the default rounded
            // background.
            setBackground(Theme.createRoundRectDrawable((int) radius, Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider)));
        }
        // Needed so the clip outline picks up the new radius.
        invalidateOutline();
    }

    public void setOnAnimatedHeightChangedListener(Runnable listener) {
        onAnimatedHeightChanged = listener;
    }

    /** Shows or hides a row; animated slides its height, otherwise it changes at once. */
    public void setChildVisible(View child, boolean visible, boolean animated) {
        float target = visible ? 1f : 0f;
        // Cancelling first stops two animators writing the same share; the cancelled one leaves
        // its last value in the map, so the new animation starts from there.
        ValueAnimator running = animators.remove(child);
        if (running != null) {
            running.cancel();
        }
        // A row seen for the first time takes its share from its current visibility.
        float current = shown.containsKey(child) ? shown.get(child) : (child.getVisibility() == VISIBLE ? 1f : 0f);
        // Already at the target: just sync visibility, with no animation and no height callback.
        if (current == target) {
            child.setVisibility(visible ? VISIBLE : GONE);
            shown.put(child, target);
            return;
        }
        if (!animated) {
            shown.put(child, target);
            child.setVisibility(visible ? VISIBLE : GONE);
            child.setAlpha(1f);
            requestLayout();
            return;
        }
        // Visible during the whole animation, even when hiding, so the row is still measured and
        // drawn while its share drops.
        child.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(current, target);
        animator.setDuration(320);
        animator.setInterpolator(BezierInterpolator.EASE_OUT_QUINT);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            shown.put(child, value);
            child.setAlpha(value);
            // Only a hiding animation that reached 0 turns the row GONE.
            if (value == target && !visible) {
                child.setVisibility(GONE);
            }
            // Relayout every frame because the card's height depends on the share.
            requestLayout();
            if (onAnimatedHeightChanged != null) {
                onAnimatedHeightChanged.run();
            }
        });
        animators.put(child, animator);
        animator.start();
    }

    private float shareOf(View child) {
        Float value = shown.get(child);
        return value == null ? 1f : value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getOrientation() != VERTICAL) {
            return;
        }
        // Each visible row adds its height plus margins times its share. For example, a row 100 px
        // tall with 8 px margins at share 0.5 adds 58 px. Math.ceil keeps a fractional pixel from
        // being cut off.
        float height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            height += (child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) * shareOf(child);
        }
        setMeasuredDimension(getMeasuredWidth(), (int) Math.ceil(height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getOrientation() != VERTICAL) {
            return;
        }
        float y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            float share = shareOf(child);
            // The row is pulled up by its hidden part. At share 0.25 a row 100 px tall starts 75
            // px above its slot, so it looks as if it comes out from behind the row above.
            float top = y + lp.topMargin - (1f - share) * child.getMeasuredHeight();
            // super.onLayout placed the rows at full heights, so the shift is done with a
            // translation rather than a new layout.
            child.setTranslationY(top - child.getTop());
            y += (child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) * share;
        }
    }
}
