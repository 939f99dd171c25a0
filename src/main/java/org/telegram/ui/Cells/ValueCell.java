package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ValueCell extends FrameLayout {
    public ValueCell(Context context) {
        super(context);
    }
}
