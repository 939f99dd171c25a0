package org.telegram.messenger;

/** Rules for saving downloaded media to the gallery. */
public class SaveToGalleryRules {
    /** Media of the kind (1 private, 2 group, 4 channel) is saved when the account's setting allows it. */
    public static boolean k(int type, PendingMediaMessage message, MessageObject holder, int account) {
        int mask = AccountManager.getInstance(account).p7.getInt("saveToGalleryFlags", 0);
        return (mask & type) != 0;
    }
}
