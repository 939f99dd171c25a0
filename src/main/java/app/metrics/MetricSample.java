package app.metrics;

public class MetricSample {
}
