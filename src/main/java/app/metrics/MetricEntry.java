package app.metrics;

/** A metric with its counter (ordered by count). */
public class MetricEntry {
    public final Counter counter = new Counter();

    public static class Counter {
        public int count;
    }
}
