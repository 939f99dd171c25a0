package org.telegram.ui;

import android.content.Context;
import android.view.View;

/** Blank space of a fixed height in a list. */
public class GapView extends View {
    public final int heightPx;

    public GapView(Context context, int heightPx) {
        super(context);
        this.heightPx = heightPx;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightPx);
    }
}
