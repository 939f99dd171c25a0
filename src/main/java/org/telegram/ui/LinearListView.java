package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** Linear list of page rows; kind 11 is the wallet home's tab pages. */
public class LinearListView extends LinearLayout {
    public final int kind;

    public LinearListView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
