package app.telemetry;

public class BackingMap {
}
