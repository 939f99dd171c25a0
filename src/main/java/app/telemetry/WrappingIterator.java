package app.telemetry;

public class WrappingIterator {
}
