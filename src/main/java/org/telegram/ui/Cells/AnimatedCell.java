package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class AnimatedCell extends FrameLayout {
    public AnimatedCell(Context context) {
        super(context);
    }
}
