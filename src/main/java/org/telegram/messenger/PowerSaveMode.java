/*
 * Reports whether the system battery saver is on, answering false when the power service is
 * unavailable.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.PowerManager;

/** The system's battery saver. */
public class PowerSaveMode {
    public static boolean isEnabled() {
        PowerManager pm = (PowerManager) ApplicationLoader.applicationContext.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
