/*
 * Draws the wallet bottom sheet's background as a rounded panel whose top edge follows the empty
 * space above the visible pager pages, and lays out an optional bottom panel plus the pager inside
 * it. In dispatchDraw the top edge is computed, eased toward the status bar, used to fill and clip
 * the children, and then reused to position the floating header. dispatchTouchEvent reads the
 * sheetTop stored by the last draw, so a tap above the drawn panel dismisses the host sheet.
 * onMeasure gives the pager whatever height the panel leaves.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;

public final class BottomSheetContainer extends FrameLayout {

    public final Path roundRectPath = new Path();
    public final Paint backgroundPaint = new Paint(1);
    /**
     * Top edge of the drawn panel in this view's coordinates, recomputed on every draw and read by
     * touch handling.
     */
    public float sheetTop;
    public final WalletBottomSheet host;
    /**
     * Eases between 0 (sheet below the status bar, rounded) and 1 (sheet pushed under the status
     * bar, square) over 250 ms.
     */
    public final AnimatedFloat sheetTopAnimator = new AnimatedFloat(this, 250L, BezierInterpolator.DEFAULT);

    public BottomSheetContainer(WalletBottomSheet sheet, Context context) {
        super(context);
        host = sheet;
        setWillNotDraw(false);
        backgroundPaint.setColor(Theme.getColor(Theme.key_sheetBackground, sheet.resourcesProvider));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        WalletBottomSheet sheet = host;
        Integer num = sheet.backgroundColor;
        // An explicit host color overrides the theme color, and it is reapplied on each draw so
        // changes show without rebuilding the view.
        int color = num != null ? num.intValue() : Theme.getColor(Theme.key_sheetBackground, sheet.resourcesProvider);
        Paint paint = backgroundPaint;
        paint.setColor(color);
        View[] pages = sheet.viewPager.getViewPages();
        // The sheet top follows the free space above each page's content, weighted by how much of the page is visible
        sheetTop = 0;
        for (int i = 0; i < pages.length; i++) {
            View view = pages[i];
            if (view != null) {
                // Fraction of its width a page is shifted off-centre; for example, a page
                // translated by half its width gives 0.5 and so contributes half its free space.
                float abs = Math.abs(view.getTranslationX() / Math.max(1, view.getMeasuredWidth()));
                float top = sheetTop;
                float pageFactor = Utilities.clamp(1.0f - abs, 1, 0);
                float max = 0;
                if (view instanceof WalletPage) {
                    WalletPageScrollView walletPageScrollView = (WalletPageScrollView) ((WalletPage) view);
                    // Free space is the page height minus its content height, never negative, so a
                    // full page contributes 0.
                    max = Math.max(0, walletPageScrollView.getHeight() - walletPageScrollView.contentView.getMeasuredHeight());
                }
                sheetTop = max * pageFactor + top;
                if (view.getVisibility() == VISIBLE && (view instanceof WalletPage)) {
                    WalletPage page = (WalletPage) view;
                }
            }
        }
        float statusBarHeight = AndroidUtilities.statusBarHeight;
        // Once the sheet reaches the status bar, it slides up under it and loses its rounded corners
        float target = sheetTop <= statusBarHeight ? 1.0f : 0;
        float sheetTopDiff = sheetTopAnimator.animateTo(false, target);
        // Example with a status bar of 24 px and a raw top of 10: with the animated value at 0 the
        // top is max(24, 10) = 24, and at 1 it is 24 - 24 = 0.
        sheetTop = Math.max(statusBarHeight, sheetTop) - statusBarHeight * sheetTopDiff;
        RectF rectF = AndroidUtilities.rectTmp;
        float left = sheet.sidePadding;
        float right = getWidth() - sheet.sidePadding;
        int height = getHeight();
        // The bottom is extended 8 dp past the view so that only the top corners appear rounded.
        rectF.set(left, sheetTop, right, AndroidUtilities.dp(8.f) + height);
        // The corner radius shrinks from 14 dp to 0 as the sheet slides under the status bar.
        float radius = AndroidUtilities.lerp(sheetTopDiff, AndroidUtilities.dp(14.f), 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (sheet.floatingHeader != null) {
            // Keep the header attached to the sheet top, but never above the action bar area
            sheet.floatingHeader.setTranslationY(Math.max(sheet.containerView.getY() + sheetTop + sheet.topOffset, AndroidUtilities.dp(56.f) + AndroidUtilities.statusBarHeight + sheet.floatingHeader.getHeight()) - sheet.floatingHeader.getBottom());
        }
        canvas.save();
        Path path = roundRectPath;
        path.rewind();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Children are clipped to the same rounded shape, so content never draws outside the
        // panel.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only the down event is checked, so a gesture that starts inside the panel and moves
        // above it is not treated as a dismiss.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getY() < sheetTop) {
            host.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        WalletBottomSheet sheet = host;
        int panelHeight = 0;
        if (sheet.panelView != null) {
            // The panel is measured first at its natural height so the pager can be given the
            // remainder.
            sheet.panelView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            panelHeight = sheet.panelView.getMeasuredHeight();
        }
        // The pager height is clamped at 0 when the panel is taller than the available height.
        sheet.viewPager.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.max(0, size2 - panelHeight), MeasureSpec.EXACTLY));
        setMeasuredDimension(size, size2);
    }
}
