package app.telemetry;

public class EventTransformer {
}
