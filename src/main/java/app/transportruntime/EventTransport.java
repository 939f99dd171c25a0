package app.transportruntime;

public class EventTransport {
}
