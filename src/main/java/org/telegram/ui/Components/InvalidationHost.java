package org.telegram.ui.Components;

import android.view.View;

/** Points at the view to redraw when its content changes. */
public class InvalidationHost {
    public final View view;

    public InvalidationHost(View view) {
        this.view = view;
    }
}
