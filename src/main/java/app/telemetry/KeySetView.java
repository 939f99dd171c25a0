package app.telemetry;

public class KeySetView {
}
