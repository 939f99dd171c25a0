package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Gets whether the account is a member of a chat, with its admin rights and rank there. */
public interface ParticipantCallback {
    void onResult(boolean isMember, TLRPC.ChatAdminRights rights, String rank);
}
