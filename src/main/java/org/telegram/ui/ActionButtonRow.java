package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionButtonRow extends FrameLayout {
    public ActionButtonRow(Context context) {
        super(context);
    }
}
