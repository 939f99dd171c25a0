// Stands in for the player analytics' decoder event: which decoder, when.
package analytics;

public final class AnalyticsEvent {
    public final EventTimeInfo eventTime;
    public final String decoderName;
    public final int kind;

    public AnalyticsEvent(EventTimeInfo eventTime, String decoderName, int kind) {
        this.eventTime = eventTime;
        this.decoderName = decoderName;
        this.kind = kind;
    }
}
