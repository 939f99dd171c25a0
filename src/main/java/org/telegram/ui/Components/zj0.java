/*
 * Makes the view visible and stores the given reason. When animated, it first resets alpha to 0
 * and then fades it in to 1 over 200 ms.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that records why it was last shown. */
public class zj0 extends FrameLayout {
    public String lastReason;

    public zj0(Context context) {
        super(context);
    }

    public void q0(String reason, boolean animated) {
        lastReason = reason;
        setVisibility(VISIBLE);
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
