package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/** Column or row of a screen's buttons and fields; kind 5 (the gate form) stays at most 440dp wide. */
public class ActionButtonRow extends LinearLayout {
    public final int kind;
    public final Object owner;

    public ActionButtonRow(int kind, Context context, Object owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (kind == 5 && MeasureSpec.getSize(widthMeasureSpec) > AndroidUtilities.dp(440)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(440), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
