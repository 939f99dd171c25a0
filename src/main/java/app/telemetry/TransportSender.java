package app.telemetry;

public interface TransportSender {
}
