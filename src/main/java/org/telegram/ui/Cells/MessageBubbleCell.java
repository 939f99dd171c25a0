package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class MessageBubbleCell extends FrameLayout {
    public MessageBubbleCell(Context context) {
        super(context);
    }
}
