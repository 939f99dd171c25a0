package org.telegram.ui;

import android.content.Context;

/** The chat a section page is hosted in. */
public class ChatHost extends ChatContext {
    public ChatHost(Context context, int currentAccount, long dialogId) {
        super(context, currentAccount, dialogId);
    }

    public static Context contextOf(ChatHost host) {
        return host.context;
    }
}
