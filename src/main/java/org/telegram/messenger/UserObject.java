package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

public class UserObject {
    /** First and last name, or the phone when both are empty. */
    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = ContactsController.m(0, user.first_name, user.last_name);
        return name.isEmpty() && !TextUtils.isEmpty(user.phone) ? "+" + user.phone : name;
    }

    /** The public username, or null. */
    public static String getUsername(TLRPC.User user) {
        return user == null || TextUtils.isEmpty(user.username) ? null : user.username;
    }

    /** The first name; the last name when there is no first, and (allowShort) the whole name otherwise. */
    public static String getFirstName(TLRPC.User user, boolean allowShort) {
        if (user == null) {
            return "";
        }
        String name = !TextUtils.isEmpty(user.first_name) ? user.first_name : user.last_name;
        return TextUtils.isEmpty(name) ? allowShort ? getUserName(user) : "" : name;
    }

    public static boolean t(TLRPC.User user) {
        return user != null && user.bot;
    }
}
