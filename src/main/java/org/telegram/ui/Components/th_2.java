package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A screen part that owns a ModeLayoutManager list. */
public class th_2 extends FrameLayout {
    public th_2(Context context) {
        super(context);
    }
}
