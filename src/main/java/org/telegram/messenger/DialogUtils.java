package org.telegram.messenger;

/** Names of dialogs of the selected account. */
public class DialogUtils {
    public static String getTitle(long dialogId) {
        return DialogObject.l(UserConfigStore.selectedAccount, dialogId);
    }
}
