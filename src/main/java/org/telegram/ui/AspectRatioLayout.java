package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class AspectRatioLayout extends FrameLayout {
    public AspectRatioLayout(Context context) {
        super(context);
    }
}
