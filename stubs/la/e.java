// Stand-in for Firebase Messaging's notification builder: makes the notification a message shows.
package la;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class e {
    public static h a(FirebaseMessagingService service, android.support.v4.media.c_2 params) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Always the fallback channel; Firebase Messaging first uses a channel named in the
        // message or manifest.
        String channel = "fcm_fallback_notification_channel";
        if (manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(new NotificationChannel(channel, "Misc", NotificationManager.IMPORTANCE_DEFAULT));
        }
        e0.r_2 builder = new e0.r_2(service, channel);
        builder.title = params.e("gcm.n.title");
        builder.text = params.e("gcm.n.body");
        String tag = params.e("gcm.n.tag");
        return new h(builder, tag != null ? tag : "FCM-Notification:" + android.os.SystemClock.uptimeMillis());
    }
}
