package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class BoundedView extends FrameLayout {
    public BoundedView(Context context) {
        super(context);
    }
}
