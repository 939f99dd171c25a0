package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

/** What a chat is and what the account may do in it. */
public class ChatObject {
    public static final int ACTION_PIN = 0, ACTION_CHANGE_INFO = 1, ACTION_POST = 2, ACTION_EDIT_MESSAGES = 3,
            ACTION_DELETE_MESSAGES = 4, ACTION_ADD_ADMINS = 5, ACTION_INVITE = 6, ACTION_BLOCK_USERS = 7,
            ACTION_SEND = 8, ACTION_MANAGE_LINKED_PEERS = 27;

    /** A broadcast channel. */
    public static boolean V(TLRPC.Chat chat) {
        return chat != null && chat.broadcast && !chat.megagroup;
    }

    /** A channel or supergroup. */
    public static boolean isChannel(TLRPC.Chat chat) {
        return chat != null && (chat.broadcast || chat.megagroup);
    }

    public static boolean isMegagroup(TLRPC.Chat chat) {
        return chat != null && chat.megagroup;
    }

    /** The account administers the chat. */
    public static boolean hasAdminRights(TLRPC.Chat chat) {
        return chat != null && (chat.creator || chat.admin_rights != null);
    }

    public static boolean c0(TLRPC.Chat chat) {
        return chat != null && chat.forum;
    }

    /** A forum whose topics open as a list. */
    public static boolean a(TLRPC.Chat chat) {
        return c0(chat) && chat.megagroup;
    }

    /** The account is a member. */
    public static boolean j0(TLRPC.Chat chat) {
        return chat != null && !chat.left;
    }

    /** The chat has a public username. */
    public static boolean t0(TLRPC.Chat chat) {
        return chat != null && !TextUtils.isEmpty(chat.username);
    }

    /** The account may write in the chat. */
    public static boolean l(TLRPC.Chat chat) {
        return canUserDoAction(ACTION_SEND, chat);
    }

    /** The chat's public link name, or null for a private chat. */
    public static String K(TLRPC.Chat chat, boolean editable) {
        return chat != null && !TextUtils.isEmpty(chat.username) ? chat.username : null;
    }

    /** The account's admin rights allow the action. */
    public static boolean canUserDoAdminAction(int action, TLRPC.Chat chat) {
        if (chat == null) {
            return false;
        }
        if (chat.creator) {
            return true;
        }
        TLRPC.ChatAdminRights r = chat.admin_rights;
        if (r == null) {
            return false;
        }
        switch (action) {
            case ACTION_PIN: return r.pin_messages;
            case ACTION_CHANGE_INFO: return r.change_info;
            case ACTION_POST: return r.post_messages;
            case ACTION_EDIT_MESSAGES: return r.edit_messages;
            case ACTION_DELETE_MESSAGES: return r.delete_messages;
            case ACTION_ADD_ADMINS: return r.add_admins;
            case ACTION_INVITE: return r.invite_users;
            case ACTION_BLOCK_USERS: return r.ban_users;
            case ACTION_MANAGE_LINKED_PEERS: return r.manage_linked_peers;
            case ACTION_SEND: return chat.broadcast && r.post_messages;
            default: return false;
        }
    }

    /** The account may do the action: as an admin, or because members are not barred from it. */
    public static boolean canUserDoAction(int action, TLRPC.Chat chat) {
        if (chat == null || chat.left) {
            return false;
        }
        if (canUserDoAdminAction(action, chat)) {
            return true;
        }
        TLRPC.ChatBannedRights banned = chat.default_banned_rights;
        switch (action) {
            case ACTION_SEND: return !chat.broadcast && (banned == null || !banned.send_messages);
            case ACTION_MANAGE_LINKED_PEERS: return banned == null || !banned.manage_linked_peers;
            default: return false;
        }
    }

    /** State of a chat's row: 0 none, 1 verified, 2 scam, 3 fake. */
    public static int getChatPeerState(int account, TLRPC.Chat chat) {
        return chat == null ? 0 : chat.scam ? 2 : chat.fake ? 3 : chat.verified ? 1 : 0;
    }

    /** State of a user's row: 0 none, 1 verified, 2 scam, 3 fake, 4 premium. */
    public static int getUserPeerState(int account, TLRPC.User user) {
        return user == null ? 0 : user.scam ? 2 : user.fake ? 3 : user.verified ? 1 : user.premium ? 4 : 0;
    }
}
