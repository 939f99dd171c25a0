package app.telemetry;

public class ServiceComponent {
}
