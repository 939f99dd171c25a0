/*
 * Checks and requests Android runtime permissions against the current activity, taken from
 * LaunchActivity.instance or else found from the application context; when neither yields an
 * activity the boolean checks return false and the void methods return at once. The two ensure
 * methods pass Boolean.TRUE to callback.a when their grant test passes; otherwise they either show
 * a dialog built with AlertDialog.Builder and pass Boolean.FALSE, or hand off to
 * requestPermissionsNow. requestPermissionsNow gives each request its own code and registers a
 * PermissionRequestObserver holding the callback with the global NotificationCenter before asking
 * the system.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ValueReceiver;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.OpenAppSettingsListener;
import org.telegram.ui.Components.PermissionResultCallback;
import org.telegram.ui.Components.PermissionRequestObserver;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

public abstract class PermissionHelper {
    /**
     * The next request code: requestPermissionsNow reads it and then increments it, so successive
     * requests use 1500, 1501, 1502 and so on.
     */
    public static int requestCodeCounter = 1500;

    /**
     * Checks whether rationale should be shown for POST_NOTIFICATIONS.
     */
    public static boolean shouldShowNotificationRationale() {
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            activity = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        if (activity == null) return false;
        return activity.shouldShowRequestPermissionRationale(
                "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Ensures permissions are granted, showing rationale dialog if needed.
     */
    public static void ensurePermissions(String[] permissions, ValueReceiver callback) {
        // With no activity from either source the method returns without ever reaching callback.a.
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            activity = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        if (activity == null) return;

        // Check if all permissions are already granted
        boolean allGranted = true;
        for (String permission : permissions) {
            // 0 is the granted result of checkSelfPermission, so any other result marks the set as
            // not fully granted and ends the scan.
            if (activity.checkSelfPermission(permission) != 0) {
                allGranted = false;
                break;
            }
        }

        // Every permission must be granted on this path; an empty array skips the loop and also
        // counts as granted, passing TRUE.
        if (allGranted) {
            callback.a(Boolean.TRUE);
            return;
        }

        // Check if rationale is needed for any permission
        boolean shouldShowRationale = false;
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                shouldShowRationale = true;
                break;
            }
        }

        // A rationale for any one permission is enough to show the in-app dialog instead of the
        // system prompt.
        if (shouldShowRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, null);
            builder.m(R.raw.permission_request_camera, 72,
                    Theme.x0(null, Theme.L5, false), null);
            builder.n(Theme.L5, null);
            SpannableStringBuilder message = AndroidUtilities.replaceTags(
                    LocaleController.getString(2131747309, null));
            builder.dialog.message = message;
            builder.k(LocaleController.getString(2131747300, null),
                    new OpenAppSettingsListener(activity, 1));
            builder.h(LocaleController.getString(2131751772, null), null);
            builder.dialog.show();
            // FALSE is passed right after show() is called, without waiting for anything chosen in
            // the dialog, because show() on an Android dialog does not block.
            callback.a(Boolean.FALSE);
        } else {
            // Otherwise the system prompt is requested directly, and PermissionResultCallback receives the result.
            requestPermissionsNow(permissions, new PermissionResultCallback(permissions,
                    activity, callback, 1));
        }
    }

    /**
     * Shows rationale dialog with custom icon and message, then requests permissions.
     */
    public static void ensurePermissionsWithRationale(int iconRes, int messageRes,
            String[] permissions, String[] rationalePermissions, ValueReceiver callback) {
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            activity = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        if (activity == null) return;

        // Any single granted permission is enough
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == 0) {
                callback.a(Boolean.TRUE);
                return;
            }
        }

        // The dialog is shown as soon as one permission has no rationale
        boolean shouldShowRationale = true;
        for (String permission : permissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                shouldShowRationale = false;
                break;
            }
        }

        // With an empty permissions array neither loop finds anything, so shouldShowRationale
        // stays true and the request goes out for rationalePermissions.
        if (!shouldShowRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, null);
            // Unlike ensurePermissions, the icon and message come from the caller's iconRes and
            // messageRes, and OpenAppSettingsListener gets 0 instead of 1.
            builder.m(iconRes, 72,
                    Theme.x0(null, Theme.L5, false), null);
            builder.n(Theme.L5, null);
            SpannableStringBuilder message = AndroidUtilities.replaceTags(
                    LocaleController.getString(messageRes, null));
            builder.dialog.message = message;
            builder.k(LocaleController.getString(2131747300, null),
                    new OpenAppSettingsListener(activity, 0));
            builder.h(LocaleController.getString(2131751772, null), null);
            builder.dialog.show();
            callback.a(Boolean.FALSE);
        } else {
            // Both the system request and PermissionResultCallback use rationalePermissions, which
            // may differ from the permissions array tested above.
            requestPermissionsNow(rationalePermissions, new PermissionResultCallback(rationalePermissions,
                    activity, callback, 0));
        }
    }

    /**
     * Checks if a specific permission is currently granted.
     */
    public static boolean hasPermission(String permission) {
        Context context = LaunchActivity.instance;
        if (context == null) {
            context = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        // Without an activity the answer is false even if the permission is in fact granted.
        if (context == null) return false;
        return context.checkSelfPermission(permission) == 0;
    }

    /**
     * Immediately requests permissions and registers a delegate to handle the result.
     */
    public static void requestPermissionsNow(String[] permissions, ValueReceiver callback) {
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            activity = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        if (activity == null) return;

        final int requestCode = requestCodeCounter++;
        final ValueReceiver capturedCallback = callback;
        // The one-element array lets PermissionRequestObserver receive a holder that contains the delegate itself once
        // it is assigned.
        final NotificationDelegate[] delegateRef = new NotificationDelegate[1];
        delegateRef[0] = new PermissionRequestObserver(requestCode, capturedCallback, delegateRef);
        // The observer is registered under NotificationCenter.p5 before requestPermissions is
        // called with the same requestCode.
        NotificationCenter.getGlobalInstance()
                .addObserver(delegateRef[0], NotificationCenter.p5);
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Opens the app settings page in system settings.
     */
    public static void openAppSettings() {
        Activity activity = LaunchActivity.instance;
        if (activity == null) {
            activity = AndroidUtilities.findActivity(ApplicationLoader.applicationContext);
        }
        if (activity == null) return;
        // Targets the app-details settings screen for this application's own package, passed as a
        // package: URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()));
        // A failure to start the settings activity is logged with FileLog.error and not rethrown,
        // so callers get no signal of it.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }
}
