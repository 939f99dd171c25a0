package app.telemetry;

public class ConfigComponent {
}
