package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;

/** A column of page rows; kind 11 holds the wallet home's tabs above its pages. */
public class LinearListView extends LinearLayout {
    public final int kind;

    public LinearListView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
