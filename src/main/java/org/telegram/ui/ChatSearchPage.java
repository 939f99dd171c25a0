package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ChatSearchPage extends FrameLayout {
    public ChatSearchPage(Context context) {
        super(context);
    }
}
