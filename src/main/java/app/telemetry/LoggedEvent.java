package app.telemetry;

public class LoggedEvent {
}
