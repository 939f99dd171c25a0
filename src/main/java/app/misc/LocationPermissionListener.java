/*
 * Dialog button listener that records location-permission state in a TextFormatter2 helper. Mode 0
 * asks for coarse and fine location when the permission is missing, handing the helper and
 * onGranted to a PermissionResultHandler with code 10. When the permission is already held, it
 * marks the state as asked and granted, saves, notifies every listener and runs onGranted. Any
 * other mode saves asked but not granted, notifies the listeners and also runs onGranted when it
 * is non-null.
 */
package app.misc;

import app.telemetry.PermissionHelper;
import app.dispatch.PermissionResultHandler;

import java.util.HashSet;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class LocationPermissionListener implements AlertDialog.OnButtonClickListener {

    public final TextFormatter2 locationHelper;
    public final Runnable onGranted;
    public final int mode;

    public LocationPermissionListener(TextFormatter2 locationHelper, Runnable onGranted, int mode) {
        this.mode = mode;
        this.locationHelper = locationHelper;
        this.onGranted = onGranted;
    }

    @Override
    public final void onClick(AlertDialog view, int position) {
        switch (this.mode) {
            case 0:
                TextFormatter2 locationHelper = this.locationHelper;
                if (!locationHelper.hasPermission()) {
                    final Runnable onGranted = this.onGranted;
                    // onGranted is not run here. It is passed to the result handler together with
                    // the helper.
                    PermissionHelper.requestPermissionsNow(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, new PermissionResultHandler(10, locationHelper, onGranted));
                } else {
                    // The state is saved before the listeners run, then onGranted is called.
                    locationHelper.asked = true;
                    locationHelper.granted = true;
                    locationHelper.save();
                    // HashSet iteration order is unspecified. A listener that adds to or removes
                    // from this set during the loop causes a ConcurrentModificationException.
                    for (Runnable listener : (HashSet<Runnable>) locationHelper.listeners) {
                        listener.run();
                    }
                    if (this.onGranted != null) {
                        this.onGranted.run();
                    }
                }
                break;
            default:
                TextFormatter2 locationHelper2 = this.locationHelper;
                // The denial is saved before the listeners run, so they read the updated asked and
                // granted flags.
                locationHelper2.asked = true;
                locationHelper2.granted = false;
                locationHelper2.save();
                for (Runnable listener : (HashSet<Runnable>) locationHelper2.listeners) {
                    listener.run();
                }
                Runnable runnable = this.onGranted;
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;
        }
    }
}
