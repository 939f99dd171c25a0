package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class EmptyCell extends FrameLayout {
    public EmptyCell(Context context) {
        super(context);
    }
}
