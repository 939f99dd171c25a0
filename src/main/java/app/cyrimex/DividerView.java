/*
 * Draws a themed one-pixel line at the bottom of a 6dp-tall strip, and repaints it when the theme
 * changes. The color comes from Theme.tl, resolved through the supplied resource provider.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class DividerView extends View implements ThemeColorsHost {
    public final Paint paint;
    public PageItem row;
    public final ThemeResourcesProvider resourceProvider;

    public DividerView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.paint = new Paint();
        this.resourceProvider = resourcesProvider;
        // Called here so the paint already has its color before the first draw. Hosts call it
        // again after a theme change, because addColorKeys reports Theme.tl.
        updateColors();
    }

    public PageItem getRow() {
        return this.row;
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        keys.add(Theme.tl);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 6dp plus one pixel. For example, at density 2 dp(6) is 12, so the view is 13px
        // tall and the line fills rows 12 to 13.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(6.0f) + 1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws only the last pixel row, leaving the 6dp above it empty as spacing.
        canvas.drawRect(0.0f, AndroidUtilities.dp(6.0f), getMeasuredWidth(), AndroidUtilities.dp(6.0f) + 1, this.paint);
    }

    @Override
    public final void updateColors() {
        int color = Theme.w0(Theme.tl, this.resourceProvider);
        this.paint.setColor(color);
    }
}
