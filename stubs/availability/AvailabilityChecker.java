// Stands in for Play services' availability check; no Play services here, so every check answers SERVICE_MISSING (1).
package availability;

import android.content.Context;

public final class AvailabilityChecker {
    public static final int SERVICE_MISSING = 1;

    public int checkAvailability(Context context, int minVersion) {
        return SERVICE_MISSING;
    }
}
