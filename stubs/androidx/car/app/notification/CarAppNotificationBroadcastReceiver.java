// Stand-in for the car app library's notification receiver; no car host runs here, so a stays 0.
package androidx.car.app.notification;

public final class CarAppNotificationBroadcastReceiver {
    public static int a;
}
