package org.telegram.ui.web;

import android.content.Context;
import android.widget.FrameLayout;

public class WebPanel extends FrameLayout {
    public WebPanel(Context context) {
        super(context);
    }
}
