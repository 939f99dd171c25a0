package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class CheckBoxCell2 extends FrameLayout {
    public CheckBoxCell2(Context context) {
        super(context);
    }
}
