/*
 * Mutable record of arrival sequence, weight and float value, pooled by PercentileTracker.
 */
package app.media.buffer;

public final class WeightedSample {
    public int sequence;
    public int weight;
    public float value;
}
