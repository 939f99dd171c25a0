/*
 * Places call tiles in fixed 76dp squares and animates them between slots: in landscape a row
 * centred along the bottom edge, in portrait a column centred both ways. Every child is laid out
 * at the origin and moved only by the translation its TileAnimState animators set. onMeasure sizes
 * the children and calls relayout, which snaps on a size change and animates otherwise.
 * setTileVisible changes which tiles take slots and then relayouts.
 */
package app.tiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.animation.AnimatedFloat;
import app.animation.FloatAnimator;
import app.cyrimex.Callback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.Components.voip.CallTileView;

public abstract class TileGridLayout extends ViewGroup {
    /**
     * Maps each tile view to its TileAnimState; insertion order decides slot order, because
     * relayout walks the entries in that order.
     */
    public final LinkedHashMap tiles = new LinkedHashMap(16);
    public int lastWidth, lastHeight;

    public TileGridLayout(Context context) {
        super(context);
    }

    public final void addTile(CallTileView tileView) {
        addView(tileView);
        TileAnimState animState = new TileAnimState(tileView, new Callback(this, 3));
        tiles.put(tileView, animState);
    }

    public final void relayout(boolean animate, boolean isNewLayout) {
        boolean isLandscape;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth > measuredHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // Before the first real measure the sizes are zero, and returning here leaves every
        // animator untouched.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return;
        }
        LinkedHashMap linkedHashMap = tiles;
        int visibleCount = 0;
        for (TileAnimState animState : (Collection<TileAnimState>) linkedHashMap.values()) {
            if (animState.visible) {
                ++visibleCount;
            }
        }
        // With every tile hidden the count is forced to 1, so the divisions below never divide by
        // zero.
        if (visibleCount == 0) {
            visibleCount = 1;
        }

        // Landscape puts the tiles in a row along the bottom, portrait in a centered column.
        int cellWidth = measuredWidth;
        int cellHeight;
        int offset;
        if (isLandscape) {
            // Extra space is clamped at zero, and the cell is the smaller of 50dp plus extra and
            // an equal share of the side, so the cells never overflow it. Offset centres the run:
            // width 1000, 4 tiles and cell 200 give (1000 - 800) / 2 = 100.
            int extra = Math.max((int) (UiHelper.scaledSubtract(50.0f, visibleCount, measuredWidth) / (visibleCount + 0.333f)), 0);
            cellWidth = Math.min(AndroidUtilities.dp(50.0f) + extra, measuredWidth / visibleCount);
            cellHeight = AndroidUtilities.dp(76.0f);
            offset = (measuredWidth - visibleCount * cellWidth) / 2;
        }
        else {
            int extra = Math.max((int) (UiHelper.scaledSubtract(50.0f, visibleCount, measuredHeight) / (visibleCount + 0.333f)), 0);
            cellHeight = Math.min(AndroidUtilities.dp(50.0f) + extra, measuredHeight / visibleCount);
            offset = (measuredHeight - visibleCount * cellHeight) / 2;
        }

        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            TileAnimState animState = (TileAnimState) entry.getValue();
            boolean visible = animState.visible;
            View view = animState.view;
            FloatAnimator translationYAnimator = animState.translationYAnimator;
            AnimatedFloat scaleAnimator = animState.scaleAnimator;
            FloatAnimator translationXAnimator = animState.translationXAnimator;

            if (visible) {
                int x;
                int y;
                if (isLandscape) {
                    // Each tile is centred in its cell: cell 200, tile 150 wide, offset 100 and
                    // index 1 give x = 25 + 300 = 325.
                    x = (cellWidth - view.getMeasuredWidth()) / 2 + (cellWidth * index + offset);
                    y = getMeasuredHeight() - AndroidUtilities.dp(76.0f);
                }
                else {
                    // In portrait cellWidth is still the full width, so left is 0 and x centres
                    // the tile horizontally.
                    int left = getMeasuredWidth() - cellWidth;
                    x = (cellWidth - view.getMeasuredWidth()) / 2 + left;
                    y = cellHeight * index + offset;
                }
                // A tile moves smoothly only outside a new layout, when animation is asked for or
                // already running, and when scaleAnimator.state is true; otherwise it snaps to its
                // slot. state is read here before scaleAnimator.set below updates this tile.
                if (!isNewLayout && (animate || translationXAnimator.running) && scaleAnimator.state) {
                    translationXAnimator.animateTo(x);
                }
                else {
                    translationXAnimator.jumpTo(x);
                }

                if (!isNewLayout && (animate || translationYAnimator.running) && scaleAnimator.state) {
                    translationYAnimator.animateTo(y);
                }
                else {
                    translationYAnimator.jumpTo(y);
                }
                // Only visible tiles advance the index, so hidden tiles leave no gap.
                ++index;
            }
            boolean visible2 = animState.visible;
            boolean animateScale;
            // Scale animates when asked to or when its animator is already running; a new layout
            // always snaps it.
            if (!isNewLayout) {
                if (!animate) {
                    FloatAnimator scaleRunner = scaleAnimator.animator;
                    animateScale = scaleRunner != null && scaleRunner.running;
                }
                else {
                    animateScale = true;
                }
            }
            else {
                animateScale = false;
            }
            scaleAnimator.set(visible2, animateScale);
        }
        this.invalidate();
    }

    /**
     * b is the new visibility and b2 says whether to animate; an unknown view or an unchanged
     * value does nothing.
     */
    public final void setTileVisible(CallTileView tileView, boolean b, boolean b2) {
        TileAnimState animState = (TileAnimState) tiles.get(tileView);
        if (animState != null && animState.visible != b) {
            animState.visible = b;
            relayout(b2, false);
        }
    }

    @Override
    public final void onLayout(boolean b, int n, int n2, int n3, int n4) {
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = this.getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        final int size = View.MeasureSpec.getSize(n);
        final int size2 = View.MeasureSpec.getSize(n2);
        this.setMeasuredDimension(size, size2);
        // 1073741824 is MeasureSpec.EXACTLY, so every child is measured to exactly 76dp square,
        // which relayout relies on when centring tiles in cells.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(76.0f), 1073741824);
        final int measureSpec2 = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(76.0f), 1073741824);
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            this.getChildAt(i).measure(measureSpec, measureSpec2);
        }
        // setMeasuredDimension must come first because relayout reads the measured size. An
        // unchanged size animates; a new size snaps and is then recorded, so the first measure of
        // a nonzero size always snaps.
        if (this.lastWidth == size && this.lastHeight == size2) {
            this.relayout(true, false);
            return;
        }
        this.relayout(false, true);
        this.lastWidth = size;
        this.lastHeight = size2;
    }
}
