package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ChatListPage extends FrameLayout {
    public ChatListPage(Context context) {
        super(context);
    }
}
