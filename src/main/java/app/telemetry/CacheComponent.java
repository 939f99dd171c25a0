package app.telemetry;

public class CacheComponent {
}
