package app.events;

/** Shifts sample timestamps so the first one maps to firstSampleTimestampUs. */
public final class TimestampAdjuster {
}
