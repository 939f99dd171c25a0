package org.telegram.ui.web;

import android.content.Context;
import android.widget.FrameLayout;

public class WebViewContainer extends FrameLayout {
    public WebViewContainer(Context context) {
        super(context);
    }
}
