/*
 * An action bar that narrows its measured width on larger tablets outside multi-window mode, and
 * otherwise measures as its parent does.
 */
package app.misc;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class SizedActionBarLayout extends org.telegram.ui.ActionBar.ActionBar {
    @Override
    public final void onMeasure(int i, int i2) {
        // On large tablets the width is limited to 80% of the shorter screen side.
        if (AndroidUtilities.isTablet() && !AndroidUtilities.isInMultiwindow) {
            Point point = AndroidUtilities.displaySize;
            if (!AndroidUtilities.isSmallTablet()) {
                // 1073741824 is MeasureSpec.EXACTLY, so the width is forced rather than capped.
                // For a 1600 by 2560 display that gives 1280 px, while small tablets keep the
                // incoming spec.
                i = View.MeasureSpec.makeMeasureSpec((int) (Math.min(point.x, point.y) * 0.8f), 1073741824);
            }
        }
        super.onMeasure(i, i2);
    }

    public SizedActionBarLayout(Context context, ThemeResourcesProvider themeResourcesProvider) {
        super(context, themeResourcesProvider);
    }
}
