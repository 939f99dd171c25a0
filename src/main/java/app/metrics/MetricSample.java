/*
 * An immutable pair of a timestamp and the metric value sampled at it.
 */
package app.metrics;

/** One timestamped metric value. */
public class MetricSample {
    public final long timestamp;
    public final float value;

    public MetricSample(long timestamp, float value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
