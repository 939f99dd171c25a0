/*
 * Mutes or unmutes a dialog or topic for one account. It stores the state and end time in the
 * notification preferences and sends whole-dialog mutes to the server, then posts
 * notificationsSettingsUpdated.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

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

    /** Mutes the dialog (or its topic) for the given seconds, 0 unmutes, Integer.MAX_VALUE mutes for good. */
    public void muteFor(long dialogId, int seconds, long topicId) {
        int now = ConnectionsManager.getInstance(currentAccount).getCurrentTime();
        // With now=1000 and seconds=3600 this gives 4600. The long sum cannot overflow, and the
        // cap at Integer.MAX_VALUE - 1 keeps a timed mute from turning into the permanent value.
        muteUntil(dialogId, topicId, seconds <= 0 ? 0 : seconds == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.min(Integer.MAX_VALUE - 1, (long) now + seconds));
    }

    public void muteDialog(long dialogId, long topicId, boolean mute) {
        muteUntil(dialogId, topicId, mute ? Integer.MAX_VALUE : 0);
    }

    /** Keeps the setting where AccountManager.isDialogMuted reads it and sends it to the server. */
    private void muteUntil(long dialogId, long topicId, int until) {
        String key = DialogKeys.keyFor(dialogId, topicId, false);
        SharedPreferences prefs = AccountManager.getInstance(currentAccount).notificationPrefs;
        // notify2 is 0 when unmuted, 2 when muted for good and 3 when muted until a time.
        prefs.edit().putInt("notify2_" + key, until == 0 ? 0 : until == Integer.MAX_VALUE ? 2 : 3)
                .putInt("notifyuntil_" + key, until).apply();
        // Only dialog-wide settings are sent to the server; topic mutes are kept in the
        // preferences alone.
        if (topicId == 0) {
            TL_account.updateNotifySettings req = new TL_account.updateNotifySettings();
            req.peer = AccountManager.getInstance(currentAccount).getInputPeer(dialogId);
            req.mute_until = until;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, null);
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.notificationsSettingsUpdated);
    }
}
