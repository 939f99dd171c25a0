package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel whose optional row (P) FlagDispatcher hides. */
public class wu extends FrameLayout {
    public final View P;

    public wu(Context context) {
        super(context);
        P = new View(context);
        addView(P);
    }
}
