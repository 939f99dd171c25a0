package permissions;

import android.app.Activity;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the floating video window's overlay mode).
 */
public final class OverlayPermission {
    public static boolean canDrawOverlays(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }
}
