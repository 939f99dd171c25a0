package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A page with a header (x) whose hint line is hidden once it is no longer needed. */
public class vp0 extends FrameLayout {
    public final HeaderRow x;

    public vp0(Context context, HeaderRow header) {
        super(context);
        x = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
