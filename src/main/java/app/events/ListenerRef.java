package app.events;

public class ListenerRef {
}
