package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class SelectableCell extends FrameLayout {
    public SelectableCell(Context context) {
        super(context);
    }
}
