package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ServiceMessageCell extends FrameLayout {
    public ServiceMessageCell(Context context) {
        super(context);
    }
}
