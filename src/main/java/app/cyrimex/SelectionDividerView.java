/*
 * A 12dp-tall list row that draws a thin horizontal divider across the middle half of its content
 * width. While a text selection in selectionOwner's view covers this row's adapter position, it
 * also draws a rounded highlight behind the divider. k reports that same area as a touch
 * rectangle. The two paints take their colors from theme keys jl and ig, which addColorKeys lists.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.telemetry.TouchRect;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.SelectableTextsHost;
import org.telegram.ui.Cells.TextSelectionHelper;

public final class SelectionDividerView extends PageItemLayout implements ThemeColorsHost, SelectableTextsHost {

    public final Paint strokePaint = new Paint(1);
    public final Paint fillPaint = new Paint(1);
    public BlockDataModel selectionOwner;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean isSingle;

    public SelectionDividerView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        updateColors();
    }

    @Override
    public final void e(int selectionColor) {
        invalidate();
    }

    public final int getContentWidth() {
        // When isSingle is set, extraInset comes off the right end rather than serving as a left
        // inset, as k and onDraw show.
        return getMeasuredWidth() - (isSingle ? extraInset : 0);
    }

    public PageItem getRow() {
        return item;
    }

    @Override
    public final void k(ArrayList output) {
        // Worked case with width 400 and extraInset 40: without isSingle, availWidth is 360, left
        // is 40 + 90 = 130 and right is 400 − 90 = 310. With isSingle the content width is 360,
        // left is 90 and right is 270. Either way the line spans the middle half of 360.
        int inset = isSingle ? 0 : extraInset;
        int availWidth = getContentWidth() - inset;
        int left = inset + availWidth / 4;
        int right = getContentWidth() - availWidth / 4;
        int top = 0;
        int bottom = AndroidUtilities.dp(12.0f);
        // The rectangle reaches 12dp past each end of the line and covers the full row height,
        // matching the highlight drawn in onDraw.
        output.add(TouchRect.create(left - AndroidUtilities.dp(12.0f), top, right + AndroidUtilities.dp(12.0f), bottom));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int inset = isSingle ? 0 : extraInset;
        int availWidth = getContentWidth() - inset;
        int left = inset + availWidth / 4;
        int right = getContentWidth() - availWidth / 4;
        BlockDataModel selOwner = selectionOwner;
        if (selOwner != null) {
            TextSelectionHelper selHelper = selOwner.view.getTextSelectionHelper();
            // The highlight needs x() to return true and the row to sit in a RecyclerView, so that
            // its adapter position can be looked up.
            if (selHelper != null && selHelper.x() && getParent() instanceof RecyclerView) {
                int pos = RecyclerView.R(this);
                // The range is inclusive, so rows at p0 and s0 are highlighted too; a negative
                // position draws no highlight.
                if (pos >= 0 && pos >= selHelper.p0 && pos <= selHelper.s0) {
                    canvas.drawRoundRect(left - AndroidUtilities.dp(12.0f), 0.0f, right + AndroidUtilities.dp(12.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(6.0f), AndroidUtilities.dp(6.0f), fillPaint);
                }
            }
        }
        // Centres a 1dp line in the 12dp row. At density 2 that is (24 − 2) / 2 = 11, so the line
        // covers pixels 11 to 13.
        float top = (AndroidUtilities.dp(12.0f) - AndroidUtilities.dp(1.0f)) / 2.0f;
        RectF rect = AndroidUtilities.rectTmp;
        rect.set(left, top, right, AndroidUtilities.dp(1.0f) + top);
        canvas.drawRoundRect(rect, AndroidUtilities.dp(0.5f), AndroidUtilities.dp(0.5f), strokePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed at 12dp whatever the spec says, and the width takes the spec's size
        // in every mode.
        setMeasuredDimension(width, AndroidUtilities.dp(12.0f));
    }

    @Override
    public final void updateColors() {
        int selectionColor = Theme.getColor(Theme.jl, resourcesProvider);
        strokePaint.setColor(selectionColor);
        int borderColor = Theme.getColor(Theme.ig, resourcesProvider);
        fillPaint.setColor(borderColor);
    }

    @Override
    public final void addColorKeys(HashSet output) {
        output.add(Theme.jl);
        output.add(Theme.ig);
    }
}
