package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class FragmentContainer extends FrameLayout {
    public FragmentContainer(Context context) {
        super(context);
    }
}
