package app.telemetry;

public class TransportLoader {
}
