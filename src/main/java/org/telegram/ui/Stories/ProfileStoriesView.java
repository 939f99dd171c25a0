package org.telegram.ui.Stories;

import android.content.Context;
import android.widget.FrameLayout;

public class ProfileStoriesView extends FrameLayout {
    public ProfileStoriesView(Context context) {
        super(context);
    }
}
