package app.telemetry;

public class ToggleListener {
}
