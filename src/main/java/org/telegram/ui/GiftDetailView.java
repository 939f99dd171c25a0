/*
 * A plain frame layout with only a constructor.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class GiftDetailView extends FrameLayout {
    public GiftDetailView(Context context) {
        super(context);
    }
}
