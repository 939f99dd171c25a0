package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class DividerCell extends FrameLayout {
    public DividerCell(Context context) {
        super(context);
    }
}
