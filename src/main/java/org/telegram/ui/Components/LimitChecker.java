package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;

/** Runs an action only while a selection stays within the media limit of one message group. */
public final class LimitChecker {
    public static final int MAX_SELECTED = 10;

    private LimitChecker() {
    }

    public static boolean check(int account, int count, long dialogId, Runnable action) {
        if (count > MAX_SELECTED) {
            AlertHelper.showToast("Можно выбрать не больше " + MAX_SELECTED + " файлов");
            return false;
        }
        AndroidUtilities.runOnUIThread(action);
        return true;
    }
}
