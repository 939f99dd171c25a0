package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet body whose rounded outline starts h0 pixels below its top. */
public class RoundedSheetBody extends FrameLayout {
    public int h0;

    public RoundedSheetBody(Context context) {
        super(context);
    }
}
