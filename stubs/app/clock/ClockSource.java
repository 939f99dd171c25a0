// Stand-in for the transport runtime's clock (wall time or uptime by kind).
package app.clock;

import android.os.SystemClock;

public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 26 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
