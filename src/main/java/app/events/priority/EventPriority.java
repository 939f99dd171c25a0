package app.events.priority;

public class EventPriority {
}
