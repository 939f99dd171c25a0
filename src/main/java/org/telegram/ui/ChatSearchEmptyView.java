package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ChatSearchEmptyView extends FrameLayout {
    public ChatSearchEmptyView(Context context) {
        super(context);
    }
}
