package app.telemetry;

public class WrappedList {
}
