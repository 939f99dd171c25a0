package org.telegram.ui.koddela;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import ru.koddela.telegram.demo.R;

/**
 * Foreground service that keeps the Kod Dela connection alive while the app is in the background.
 */
public final class KodDelaNotificationService extends Service {
    public static final int NOTIFICATION_ID = 7301;
    public static final String CHANNEL_ID = "kod_dela_background";
    /**
     * Account whose connection is kept, or -1 while the service is not running.
     */
    public static volatile int activeAccount = -1;

    public static boolean isServiceRegistered(Context context) {
        try {
            context.getPackageManager().getServiceInfo(
                    new ComponentName(context, KodDelaNotificationService.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRunning(Context context) {
        return activeAccount >= 0 && isServiceRegistered(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Фоновое подключение",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.kod_dela_mark)
                .setContentTitle("Код дела")
                .setContentText("Подключение сохраняется для новых сообщений")
                .setOngoing(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        startForeground(NOTIFICATION_ID, builder.build());
        activeAccount = intent == null ? Math.max(activeAccount, 0) : intent.getIntExtra("account", 0);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        activeAccount = -1;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
