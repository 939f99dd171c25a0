package org.telegram.ui.web;

import android.content.Context;
import android.widget.FrameLayout;

public class WebPageView extends FrameLayout {
    public WebPageView(Context context) {
        super(context);
    }
}
