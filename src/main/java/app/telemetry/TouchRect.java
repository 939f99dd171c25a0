package app.telemetry;

public class TouchRect {
}
