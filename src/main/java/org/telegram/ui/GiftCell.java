package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class GiftCell extends FrameLayout {
    public GiftCell(Context context) {
        super(context);
    }
}
