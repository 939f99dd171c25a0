package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.ConnectionsManager;

import java.util.HashMap;

/** The account's notification settings of dialogs. */
public class NotificationsController {
    private static final HashMap<Integer, NotificationsController> instances = new HashMap<>();
    public final int currentAccount;

    private NotificationsController(int account) {
        currentAccount = account;
    }

    public static synchronized NotificationsController getInstance(int account) {
        return instances.computeIfAbsent(account, NotificationsController::new);
    }

    /** Mutes the dialog (or its topic) for the given seconds, as AccountManager.isDialogMuted reads it. */
    public void muteFor(long dialogId, int seconds, long topicId) {
        String key = DialogKeys.keyFor(dialogId, topicId, false);
        SharedPreferences prefs = AccountManager.getInstance(currentAccount).notificationPrefs;
        prefs.edit().putInt("notify2_" + key, 3)
                .putInt("notifyuntil_" + key, ConnectionsManager.getInstance(currentAccount).getCurrentTime() + seconds).apply();
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.notificationsSettingsUpdated);
    }
}
