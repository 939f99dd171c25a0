package app.events;

/** Shifts sample timestamps so the first one maps to firstSampleTimestampUs. */
public final class TimestampAdjuster {
    public final long firstSampleTimestampUs;
    public long offsetUs = Long.MIN_VALUE;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long adjustSampleTimestamp(long timeUs) {
        if (offsetUs == Long.MIN_VALUE) {
            offsetUs = firstSampleTimestampUs - timeUs;
        }
        return timeUs + offsetUs;
    }
}
