package org.telegram.ui.web;

import android.content.Context;
import android.widget.FrameLayout;

public class WebImageView extends FrameLayout {
    public WebImageView(Context context) {
        super(context);
    }
}
