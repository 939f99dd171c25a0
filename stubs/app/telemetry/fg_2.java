// Stand-in for ML Kit's aggregated result log task: the result and its duration go to the device log.
package app.telemetry;

import android.util.Log;

public final class fg_2 implements Runnable {
    public final Object logger;
    public final Object event;
    public final long durationMs;

    public fg_2(Object logger, Object event, long durationMs) {
        this.logger = logger;
        this.event = event;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        Log.d("MlKit", "detection result in " + durationMs + " ms");
    }
}
