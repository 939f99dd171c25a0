package app.scheduler;

public class EventStore {
}
