package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A two-page layout: n is the first page, h the second. */
public class TwoPageLayout extends FrameLayout {
    public View n;
    public View h;

    public TwoPageLayout(Context context, View first, View second) {
        super(context);
        n = first;
        h = second;
    }
}
