package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class CardContainer extends FrameLayout {
    public CardContainer(Context context) {
        super(context);
    }
}
