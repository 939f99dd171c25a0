package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel with a hint view (z0) that FlagDispatcher hides; D2 is its pressed state set. */
public class ws0 extends FrameLayout {
    public static int[] D2 = {android.R.attr.state_pressed};
    public final View z0;

    public ws0(Context context) {
        super(context);
        z0 = new View(context);
        addView(z0);
    }
}
