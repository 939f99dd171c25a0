package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class InfoTextCell extends FrameLayout {
    public InfoTextCell(Context context) {
        super(context);
    }
}
