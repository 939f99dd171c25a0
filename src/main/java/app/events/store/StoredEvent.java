package app.events.store;

public class StoredEvent {
}
