package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ShadowSectionCell extends FrameLayout {
    public ShadowSectionCell(Context context) {
        super(context);
    }
}
