package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel whose optional row (r) FlagDispatcher hides. */
public class m20 extends FrameLayout {
    public final View r;

    public m20(Context context) {
        super(context);
        r = new View(context);
        addView(r);
    }
}
