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

import org.telegram.messenger.f0_2;
import org.telegram.ui.ActionBar.e6_2;
import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.ActionBar.n6_2;
import org.telegram.ui.Cells.h9_2;
import org.telegram.ui.Cells.i9_2;

/**
 * Fixed 12dp-tall divider whose line spans the middle half of the available width.
 */
public final class SelectionDividerView extends PageItemLayout implements e6_2, h9_2 {

    public final Paint strokePaint = new Paint(1);
    public final Paint fillPaint = new Paint(1);
    public BlockDataModel selectionOwner;
    public final j6_2 resourcesProvider;
    public boolean isSingle;

    public SelectionDividerView(Context context, j6_2 resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        updateColors();
    }

    @Override
    public final void e(int selectionColor) {
        invalidate();
    }

    /**
     * Single mode takes extraInset off the right, otherwise off the left. Width 400, extraInset
     * 40, not single: avail 360, left 130, right 310. Single: left 90, right 270.
     */
    public final int getContentWidth() {
        return getMeasuredWidth() - (isSingle ? extraInset : 0);
    }

    public PageItem getRow() {
        return item;
    }

    /**
     * Touch area equals the highlight rect drawn in onDraw, 12dp wider on each side; keep both in
     * sync.
     */
    @Override
    public final void k(ArrayList output) {
        int inset = isSingle ? 0 : extraInset;
        int availWidth = getContentWidth() - inset;
        int left = inset + availWidth / 4;
        int right = getContentWidth() - availWidth / 4;
        int top = 0;
        int bottom = f0_2.L(12.0f);
        output.add(TouchRect.create(left - f0_2.L(12.0f), top, right + f0_2.L(12.0f), bottom));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int inset = isSingle ? 0 : extraInset;
        int availWidth = getContentWidth() - inset;
        int left = inset + availWidth / 4;
        int right = getContentWidth() - availWidth / 4;
        BlockDataModel selOwner = selectionOwner;
        if (selOwner != null) {
            i9_2 selHelper = selOwner.view.getTextSelectionHelper();
            // Highlights only inside a RecyclerView, for non-negative positions within p0..s0
            // inclusive.
            if (selHelper != null && selHelper.x() && getParent() instanceof RecyclerView) {
                int pos = RecyclerView.R(this);
                if (pos >= 0 && pos >= selHelper.p0 && pos <= selHelper.s0) {
                    canvas.drawRoundRect(left - f0_2.L(12.0f), 0.0f, right + f0_2.L(12.0f), f0_2.L(12.0f), f0_2.L(6.0f), f0_2.L(6.0f), fillPaint);
                }
            }
        }
        // Centres the 1dp line in the 12dp height: top = (12 - 1) / 2 = 5.5dp.
        float top = (f0_2.L(12.0f) - f0_2.L(1.0f)) / 2.0f;
        RectF rect = f0_2.P;
        rect.set(left, top, right, f0_2.L(1.0f) + top);
        canvas.drawRoundRect(rect, f0_2.L(0.5f), f0_2.L(0.5f), strokePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is always 12dp, whatever heightMeasureSpec asks.
        setMeasuredDimension(width, f0_2.L(12.0f));
    }

    @Override
    public final void updateColors() {
        int selectionColor = n6_2.w0(n6_2.jl, resourcesProvider);
        strokePaint.setColor(selectionColor);
        int borderColor = n6_2.w0(n6_2.ig, resourcesProvider);
        fillPaint.setColor(borderColor);
    }

    /**
     * Must list the same keys updateColors reads.
     */
    @Override
    public final void addColorKeys(HashSet output) {
        output.add(n6_2.jl);
        output.add(n6_2.ig);
    }
}
