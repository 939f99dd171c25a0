// Stands in for the player analytics' event time: when an event happened.
package analytics;

public final class EventTimeInfo {
    public final long realtimeMs;

    public EventTimeInfo(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
