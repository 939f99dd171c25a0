package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Dialog ids: users are positive, chats negative; secret dialogs carry bit 62. */
public class DialogObject {
    private static final long SECRET_BIT = 1L << 62;

    public static long getPeerId(TLRPC.Peer peer) {
        if (peer == null) {
            return 0;
        }
        return peer.user_id != 0 ? peer.user_id : peer.chat_id != 0 ? -peer.chat_id : -peer.channel_id;
    }

    public static boolean isUserDialog(long dialogId) {
        return dialogId > 0 && !C(dialogId);
    }

    /** A secret dialog. */
    public static boolean C(long dialogId) {
        return dialogId > 0 && (dialogId & SECRET_BIT) != 0;
    }

    /** The chat's title. */
    public static String m(TLRPC.Chat chat) {
        return chat == null || chat.title == null ? "" : chat.title;
    }

    public static String u(TLRPC.Chat chat) {
        return m(chat);
    }

    public static String u(TLRPC.User user) {
        return UserObject.getUserName(user);
    }

    /** The name of the dialog: the user's or the chat's. */
    public static String l(int account, long dialogId) {
        TLObject o = AccountManager.getInstance(account).getUserOrChat(dialogId);
        return o instanceof TLRPC.User ? u((TLRPC.User) o) : o instanceof TLRPC.Chat ? m((TLRPC.Chat) o) : "";
    }

    /** The public username of a user or chat, or null. */
    public static String r(TLObject userOrChat) {
        return userOrChat instanceof TLRPC.User ? UserObject.getUsername((TLRPC.User) userOrChat)
                : userOrChat instanceof TLRPC.Chat ? ((TLRPC.Chat) userOrChat).username : null;
    }

    /** The user's current photo, 0 without one. */
    public static long d(TLRPC.User user) {
        return user != null && user.photo != null ? user.photo.photo_id : 0;
    }
}
