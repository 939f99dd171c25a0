package app.telemetry;

public class WrappedCollection {
}
