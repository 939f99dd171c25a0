package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class LinearListView extends FrameLayout {
    public LinearListView(Context context) {
        super(context);
    }
}
