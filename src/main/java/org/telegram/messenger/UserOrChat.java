package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A user or a chat. */
public class UserOrChat {
    public TLRPC.User user;
    public TLRPC.Chat chat;
}
