// Stand-in for androidx core's NotificationCompat.Builder.
package e0;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

public final class r_2 {
    final Context context;
    final String channel;
    public String title;
    public String text;
    Bitmap largeIcon;
    l_2 style;

    public r_2(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public r_2 j(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public r_2 o(l_2 style) {
        this.style = style;
        return this;
    }

    public Notification b() {
        // Unlike NotificationCompat.Builder, this stub always sets the app icon as the small icon
        // and turns on auto-cancel.
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (style != null && style.e != null) {
            Notification.BigPictureStyle big = new Notification.BigPictureStyle().bigPicture(style.e.bitmap);
            if (!style.g) {
                big.bigLargeIcon((Bitmap) null);
            }
            builder.setStyle(big);
        }
        return builder.build();
    }
}
