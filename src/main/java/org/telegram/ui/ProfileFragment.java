package org.telegram.ui;

import android.os.Bundle;

import org.telegram.messenger.ChatObject;
import org.telegram.tgnet.TLRPC;

/** Profile of a user by id, and the questions about chats that profiles ask. */
public class ProfileFragment extends ProfileActivity {
    public ProfileFragment(Bundle args) {
        super(args, null);
    }

    public static ProfileFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        return new ProfileFragment(args);
    }

    public static boolean isChannel(TLRPC.Chat chat) {
        return ChatObject.V(chat);
    }

    public static boolean isMegagroup(TLRPC.Chat chat) {
        return chat != null && chat.megagroup;
    }

    public static boolean canUserDoAdminAction(int action, TLRPC.Chat chat) {
        return ChatObject.canUserDoAdminAction(action, chat);
    }

    public static boolean canUserDoAction(int action, TLRPC.Chat chat) {
        return ChatObject.canUserDoAction(action, chat);
    }

    /** 1 member of a chat, 2 member of a forum, 3 may join (public), 4 can only be seen; 0 unknown. */
    public static int getChatPeerState(int account, TLRPC.Chat chat) {
        if (chat == null) {
            return 0;
        }
        if (ChatObject.j0(chat)) {
            return ChatObject.a(chat) ? 2 : 1;
        }
        return ChatObject.t0(chat) ? 3 : 4;
    }

    public static int getUserPeerState(int account, TLRPC.User user) {
        return user != null ? 1 : 0;
    }
}
