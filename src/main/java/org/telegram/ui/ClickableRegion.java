package org.telegram.ui;

import android.graphics.RectF;

/** A tappable part of a page: where it is and the link it opens. */
public class ClickableRegion {
    public final RectF bounds = new RectF();
    public String url;
}
