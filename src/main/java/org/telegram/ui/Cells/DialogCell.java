package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class DialogCell extends FrameLayout {
    public DialogCell(Context context) {
        super(context);
    }
}
