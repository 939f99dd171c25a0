package app.metrics;

public class MetricEntry {
}
