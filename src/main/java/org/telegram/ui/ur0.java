package org.telegram.ui;

import android.graphics.RectF;

/** Where a closing screen shrinks into: the rectangle of the view it came from. */
public class ur0 {
    public final RectF rect = new RectF();
}
