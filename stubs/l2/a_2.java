// Stand-in for the player library's AnalyticsListener.EventTime.
package l2;

public final class a_2 {
    public final long realtimeMs;
    public final d2.p1_2 timeline;

    public a_2(long realtimeMs, d2.p1_2 timeline) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
    }
}
