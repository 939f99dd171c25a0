package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The table view a column menu belongs to. */
public class v3_2 extends FrameLayout {
    public v3_2(Context context) {
        super(context);
    }
}
