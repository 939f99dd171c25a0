package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The caption panel of the attach sheet; d() is the height it takes. */
public class c90 extends FrameLayout {
    public c90(Context context) {
        super(context);
    }

    public float d() {
        return getMeasuredHeight();
    }
}
