/*
 * List bottom sheet with no title whose content is a ListLayoutManager, all painted in the theme's
 * sheet background color. updateTranslation records the sheet's vertical offset and keeps the
 * header pinned below the status bar and action bar area. drawOverlay uses the same offset to fill
 * the strip beneath the content, spanning only the sheet's inner width when the sheet is narrower
 * than the root. updateColors pushes the color to the overlay paint, the sheet, the header and the
 * container, so all of them stay in one color.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.ListBottomSheet;
import org.telegram.ui.Components.ListLayoutManager;

public class WalletSheet extends ListBottomSheet implements ThemeColorsHost {

    public final ViewGroup container;
    public final Paint overlayPaint = new Paint();
    public float translationOffset;
    public ListLayoutManager contentView;

    public WalletSheet(Context context, ViewGroup container, ThemeResourcesProvider resourcesProvider) {
        super(context, null, true, false, resourcesProvider);
        // Only a light 10% dim behind the sheet.
        dimBehindAlpha = 0.1f;
        this.container = container;
        // Side padding goes on the list itself, and drawOverlay uses the same sidePadding to match
        // the list's width.
        recyclerListView.setPadding(sidePadding, 0, sidePadding, 0);
        updateColors();
        contentView.setAnimated(false);
    }

    @Override
    public final void onHeightChanged(int height) {
        super.onHeightChanged(height);
        AndroidUtilities.setNavigationBarColor(this, 0, false, null);
    }

    @Override
    public final SelectionAdapter createContentView(RecyclerListView list) {
        return contentView = new ListLayoutManager(list, getContext(), currentAccount, 0, true,
                new ThemeCallback(this, 5), resourcesProvider);
    }

    @Override
    public final CharSequence getTitleText() {
        return null;
    }

    @Override
    public void updateTranslation(float translationY) {
        translationOffset = translationY;
        if (headerView != null) {
            float top = sheetContainer.getY() + translationY + contentTopOffset;
            // The header's bottom never goes above the status bar plus 56 dp plus its own height.
            // Example: a 63 px status bar, 147 px for 56 dp and a 100 px header give a limit of
            // 310. With a content top of 250, the header's bottom is moved to 310.
            int pinnedY = AndroidUtilities.statusBarHeight + AndroidUtilities.dp(56);
            float minY = pinnedY + headerView.getHeight();
            headerView.setTranslationY(Math.max(top, minY) - headerView.getBottom());
        }
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        final View parent = rootContainer;
        float parentH = parent.getHeight();
        // The larger value wins, so the fill starts at the navigation bar's top or lower, at the
        // sheet's content top. It therefore covers at most the navigation bar area.
        float top = Math.max(parentH - AndroidUtilities.navigationBarHeight,
                sheetContainer.getY() + translationOffset + contentTopOffset);
        // Nothing is drawn once the content top is at or below the bottom edge.
        if (top >= parentH) return;
        // A sheet narrower than the root, for example on wide screens, is filled only inside its
        // padded width.
        boolean beginSlide = sheetContainer.getWidth() < parent.getWidth();
        float left = beginSlide ? sheetContainer.getX() + sidePadding : 0;
        float right = beginSlide ? sheetContainer.getX() + sheetContainer.getWidth() - sidePadding : parent.getWidth();
        canvas.drawRect(left, top, right, parentH, overlayPaint);
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        keys.add(Theme.key_sheetBackground);
    }

    /**
     * Not final, so subclasses can swap the color used by both show() and updateColors().
     */
    public int getThemeColor() {
        return Theme.getColor(Theme.key_sheetBackground, resourcesProvider);
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            AndroidUtilities.prepareDialogWindow(getWindow());
        }
        super.show();
        int color = getThemeColor();
        // Called again after show so the navigation bar color is reapplied at the current height.
        onHeightChanged(sheetContainer.getHeight());
        // A light navigation bar style is used only when the background's perceived brightness is
        // above 0.721.
        AndroidUtilities.setLightNavigationBar(this, AndroidUtilities.computePerceivedBrightness(color) > 0.721f);
        if (getWindow() != null) {
            getWindow().getDecorView().requestApplyInsets();
        }
    }

    @Override
    public final void updateColors() {
        int backgroundColor = getThemeColor();
        overlayPaint.setColor(backgroundColor);
        setSheetBackgroundColor(backgroundColor);
        setHeaderBackgroundColor(backgroundColor);
        var parent = container;
        if (parent != null) {
            parent.invalidate();
        }
    }
}
