package app.telemetry;

public class TelemetryRecord {
}
