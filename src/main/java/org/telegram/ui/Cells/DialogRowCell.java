package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class DialogRowCell extends FrameLayout {
    public DialogRowCell(Context context) {
        super(context);
    }
}
