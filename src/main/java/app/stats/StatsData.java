package app.stats;

/** Five counters of a statistics page, as loaded. */
public final class StatsData {
    public final long[] values;

    public StatsData(long[] values) {
        this.values = values;
    }
}
