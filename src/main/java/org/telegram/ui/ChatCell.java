package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Page cell that embeds a chat screen's view. */
public class ChatCell extends FrameLayout {
    public final ChatFragment fragment;

    public ChatCell(Context context, ChatFragment fragment) {
        super(context);
        this.fragment = fragment;
    }
}
