package app.transportapi;

public class EventPriority {
}
