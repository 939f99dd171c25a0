/*
 * Draws skeleton rows in one translucent theme color, each with a circle and two rounded bars of
 * different widths. Row height depends on viewType. With setIsSingleCell the view measures and
 * draws just one row; otherwise it takes the height it is given and repeats rows down to its
 * bottom.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Placeholder rows drawn while a list loads: an avatar circle and two text bars per row. */
public class LoadingCell extends View {
    public final ThemeResourcesProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean singleCell;
    private int viewType;

    public LoadingCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    public void setIsSingleCell(boolean single) {
        singleCell = single;
        requestLayout();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        invalidate();
    }

    private int rowHeight() {
        // View type 31 uses 48dp rows; every other type, including the default 0, uses 64dp.
        return AndroidUtilities.dp(viewType == 31 ? 48 : 64);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In single mode the height ignores the parent's spec; otherwise the spec's size is used
        // as given.
        int height = singleCell ? rowHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ANDing with 0x33ffffff keeps the color channels and caps alpha at 0x33, which is 51 of
        // 255.
        paint.setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider) & 0x33ffffff);
        int row = rowHeight();
        float radius = AndroidUtilities.dp(4);
        for (int top = 0; top < getHeight(); top += row) {
            float cy = top + row / 2f;
            // The circle's radius is 32% of the row height, and the bars start 16dp past the
            // circle's right edge. For example, a 64dp row gives a radius of about 20.5dp, so the
            // bars start near 32dp + 41dp = 73dp.
            float avatar = row * 0.32f;
            canvas.drawCircle(AndroidUtilities.dp(16) + avatar, cy, avatar, paint);
            float left = AndroidUtilities.dp(32) + avatar * 2;
            rect.set(left, cy - AndroidUtilities.dp(10), left + getWidth() * 0.4f, cy - AndroidUtilities.dp(4));
            canvas.drawRoundRect(rect, radius, radius, paint);
            rect.set(left, cy + AndroidUtilities.dp(4), left + getWidth() * 0.25f, cy + AndroidUtilities.dp(10));
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (singleCell) {
                break;
            }
        }
    }
}
