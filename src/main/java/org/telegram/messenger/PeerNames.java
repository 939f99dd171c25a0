package org.telegram.messenger;

/** Names of peers of an account. */
public class PeerNames {
    public static String getDisplayName(int account, long dialogId) {
        return DialogObject.l(account, dialogId);
    }
}
