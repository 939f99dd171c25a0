package app.events.builder;

public class EventRecordBuilder {
}
