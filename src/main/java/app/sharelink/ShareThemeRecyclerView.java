/*
 * A sticker picker placed inside the share-link screen. It swallows touches while the host's theme
 * view overlay or fade is mostly visible. Before each draw it passes its visible bottom and the
 * tabs anchor back to the host.
 */
package app.sharelink;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

public final class ShareThemeRecyclerView extends StickerPickerView {

    public final ShareLinkFragment host;

    public ShareThemeRecyclerView(ShareLinkFragment p, Activity cx, int account, LinkPolicy cc) {
        super(cx, account, cc);
        host = p;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While either alpha is above 0.5, every event is consumed. Lifting the finger clears only
        // overlayAlpha, so a high fadeAlpha keeps blocking.
        if (host.themeView != null && (host.themeView.overlayAlpha > 0.5f || host.themeView.fadeAlpha > 0.5f)) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                host.themeView.overlayAlpha = 0;
                host.themeView.invalidate();
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        float top = getTop();
        float translationY = getTranslationY();
        float h = getHeight();
        float dragY = host.dragStartY;
        // The visible height is capped at the drag line in this view's own coordinates: top 100,
        // translation 0, dragStartY 400 and height 500 give 300.
        float clipBottom = Math.min(h, dragY - (top + translationY));
        if (host.headerOverlay != null) {
            host.headerOverlay.clipBottom = clipBottom;
        }
        host.lastAlpha = clipBottom;
        if (host.headerOverlay != null) {
            float topY = host.tabsOffset;
            host.headerOverlay.anchorY = topY - host.headerOverlay.getTop();
        }
        super.dispatchDraw(canvas);
    }

    /** The tabs follow the section at the top of the grid, unless a tab tap is scrolling it. */
    public void updateTabs() {
        // While a tab-started scroll is still moving, the tabs are left alone. Once the grid
        // reports state 0, the flag is cleared and the tabs follow the grid again.
        if (tabScrolling) {
            if (grid.getScrollState() != 0) {
                return;
            }
            tabScrolling = false;
        }
        tabs.selectTab(findSectionIndex(getCurrentSectionIndex()), true);
    }
}
