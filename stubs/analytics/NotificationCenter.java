// Stands in for the player's analytics collector: builds event times and fans events out to its listeners.
package analytics;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import app.events.ListenerEvent;
import source.MediaItem;

public final class NotificationCenter {
    public final TimelineQueue queue = new TimelineQueue();
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public EventTime createEventTime(MediaItem item) {
        long now = SystemClock.elapsedRealtime();
        return new EventTime(now, null, 0, item == null ? null : item.periodId, 0, null, 0, null, 0, 0);
    }

    public EventTime currentEventTime() {
        return createEventTime(queue.timelines.isEmpty() ? null : (MediaItem) queue.timelines.get(queue.timelines.size() - 1));
    }

    /**
     * Ignores eventTime and type; the player's collector stores that time under that type.
     */
    public void notifyListeners(EventTime eventTime, int type, ListenerEvent event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
