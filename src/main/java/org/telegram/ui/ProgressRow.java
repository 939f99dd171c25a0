package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ProgressRow extends FrameLayout {
    public ProgressRow(Context context) {
        super(context);
    }
}
