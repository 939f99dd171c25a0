/*
 * Posts a notification for an incoming call on a high-importance channel; both its full-screen
 * intent and its tap intent open the given intent. Nothing is posted when the notification service
 * or the call is missing. Each account has one notification slot, so a later call for the same
 * account replaces the earlier notification.
 */
package org.telegram.messenger.voip;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.telegram.tgnet.tl.TL_phone;

/** Tells of an incoming call before the call service runs: a high-priority notification opens it. */
public class VoIPPreNotificationService {
    private static final String CHANNEL = "incoming_calls";

    public static void handleIncomingCall(Intent intent, TL_phone.PhoneCall call, Context context, int account, long date, boolean video) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager or a call there is nothing to show or key the intent on.
        if (nm == null || call == null) {
            return;
        }
        // Runs on every call; the system keeps a channel that already exists, so the repeat is
        // harmless.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_HIGH));
        // The call id, cut to an int, is the request code, which keeps the intents of different
        // calls apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        PendingIntent open = PendingIntent.getActivity(context, (int) call.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setContentText(video ? "\uD83C\uDFA5" : "\uD83D\uDCDE")
                .setWhen(date)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(open, true)
                .setContentIntent(open)
                .build();
        // One id per account, for example account 0 gives 201 and account 2 gives 2201.
        nm.notify(account * 1000 + 201, n);
    }
}
