package app.transportapi;

public class TransportEvent {
}
