package org.telegram.ui.web;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A panel of the browser that slides over the page; contentView is what it shows. */
public class WebPanel extends FrameLayout {
    public View contentView;

    public WebPanel(Context context) {
        super(context);
    }
}
