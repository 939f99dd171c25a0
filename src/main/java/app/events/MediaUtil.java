/*
 * Exposes the device name from Build.DEVICE as a shared constant.
 */
package app.events;

import android.os.Build;

public final class MediaUtil {
    public static final String deviceName = Build.DEVICE;
}
