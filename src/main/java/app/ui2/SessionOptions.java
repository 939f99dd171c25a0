package app.ui2;

import android.app.ActivityManager;

import java.util.function.BooleanSupplier;

import org.telegram.ui.koddela.KodDelaNotificationService;

/**
 * Whether the controller's session keeps syncing: while the app is visible, or in the background
 * while the background notification service runs.
 */
public final class SessionOptions implements BooleanSupplier {
    @Override
    public boolean getAsBoolean() {
        if (KodDelaNotificationService.activeAccount >= 0) return true;
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
