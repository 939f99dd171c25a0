package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A list owner with a view (W) that must stay laid out under the list's extra space. */
public class sk extends th_2 {
    public static int Q0 = 0;
    public final View W;

    public sk(Context context) {
        super(context);
        W = new View(context);
        addView(W);
    }
}
