package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Handing a channel (chat) over to another owner (userId), checked with the password. */
public class zp {
    public final TLRPC.Chat chat;
    public final long userId;

    public zp(TLRPC.Chat chat, long userId) {
        this.chat = chat;
        this.userId = userId;
    }
}
