package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseMessageCell extends FrameLayout {
    public BaseMessageCell(Context context) {
        super(context);
    }
}
