package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class MessageCell extends FrameLayout {
    public MessageCell(Context context) {
        super(context);
    }
}
