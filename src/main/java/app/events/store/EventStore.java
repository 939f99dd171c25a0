package app.events.store;

public class EventStore {
}
