package app.telemetry;

public class SourceEventContext {
}
