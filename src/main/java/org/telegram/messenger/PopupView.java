package org.telegram.messenger;

import android.content.Context;
import android.widget.FrameLayout;

/** The content of a popup window. */
public class PopupView extends FrameLayout {
    public PopupView(Context context) {
        super(context);
    }
}
