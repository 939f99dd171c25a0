// Stands in for the player's analytics collector: stamps events and keeps the last one of each type.
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

public final class AnalyticsDispatcher {
    public final SparseArray<AnalyticsEvent> lastEvents = new SparseArray<>();

    public EventTimeInfo readingEventTime() {
        return new EventTimeInfo(SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventTimeInfo eventTime, int type, AnalyticsEvent event) {
        lastEvents.put(type, event);
    }
}
