package org.telegram.ui;

import android.view.View;

/** Owner of an image receiver: the view that redraws when the image changes. */
public class ImageHost {
    public final View parentView;

    public ImageHost(View parentView) {
        this.parentView = parentView;
    }
}
