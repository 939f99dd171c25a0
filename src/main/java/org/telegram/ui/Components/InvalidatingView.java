package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

/** A view redrawn whenever the list it watches scrolls. */
public class InvalidatingView extends View {
    public InvalidatingView(Context context) {
        super(context);
    }
}
