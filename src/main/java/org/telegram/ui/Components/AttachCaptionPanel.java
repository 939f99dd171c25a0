package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The caption panel of the attach sheet; d() is the height it takes. */
public class AttachCaptionPanel extends FrameLayout {
    public AttachCaptionPanel(Context context) {
        super(context);
    }

    public float d() {
        return getMeasuredHeight();
    }
}
