// Stand-in for the telemetry library's event transport: sends one logged event.
package app.telemetry;

public interface TransportSender {
    void send(LoggedEvent event);
}
