// Stands in for Firebase datatransport's uptime clock (monotonic milliseconds).
package scheduling;

import android.os.SystemClock;

public final class ClockAdapter {
    public final int kind;

    public ClockAdapter(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
