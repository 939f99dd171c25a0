// Stand-in for the encoders library's field annotation type of the telemetry records.
package app.telemetry;

public final class TelemetryRecord {
}
