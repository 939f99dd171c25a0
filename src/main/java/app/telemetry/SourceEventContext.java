package app.telemetry;

/**
 * Where a media source event happened: the window and the period in it.
 */
public final class SourceEventContext {
    public final int windowIndex;
    public final Object periodId;

    public SourceEventContext(int windowIndex, Object periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
