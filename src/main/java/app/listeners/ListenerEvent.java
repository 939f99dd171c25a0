package app.listeners;

public interface ListenerEvent {
}
