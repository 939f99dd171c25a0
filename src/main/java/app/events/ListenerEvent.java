package app.events;

public interface ListenerEvent {
}
