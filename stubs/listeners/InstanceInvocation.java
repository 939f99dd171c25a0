// Stands in for the player analytics' bandwidth event (event time, load time, bytes, bitrate) sent to an analytics listener.
package listeners;

import analytics.AnalyticsListener;
import analytics.EventTime;
import app.events.ListenerEvent;

public final class InstanceInvocation implements ListenerEvent {
    public final EventTime eventTime;
    public final int value;
    public final long first;
    public final long second;

    public InstanceInvocation(EventTime eventTime, int value, long first, long second) {
        this.eventTime = eventTime;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    // Like the other listener events, the listener must be an AnalyticsListener.
    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}
