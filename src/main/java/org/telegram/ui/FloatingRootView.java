/*
 * A plain frame layout that adds only a constructor.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingRootView extends FrameLayout {
    public FloatingRootView(Context context) {
        super(context);
    }
}
