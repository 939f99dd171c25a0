package org.telegram.ui;

import android.content.Context;

/** The chat a page shows: its account, dialog and what members may see. */
public class ChatContext {
    public final Context context;
    public final int currentAccount;
    public final long dialogId;
    public ChatRestrictions restrictions;

    public ChatContext(Context context, int currentAccount, long dialogId) {
        this.context = context;
        this.currentAccount = currentAccount;
        this.dialogId = dialogId;
    }
}
