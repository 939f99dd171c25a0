package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class GapView extends FrameLayout {
    public GapView(Context context) {
        super(context);
    }
}
