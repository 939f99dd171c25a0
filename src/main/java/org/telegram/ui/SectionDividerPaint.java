package org.telegram.ui;

import android.graphics.Paint;

/** Shared paint of the list's section dividers. */
public class SectionDividerPaint {
    public static final Paint S = new Paint(Paint.ANTI_ALIAS_FLAG);
}
