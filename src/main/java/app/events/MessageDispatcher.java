package app.events;

public class MessageDispatcher {
}
