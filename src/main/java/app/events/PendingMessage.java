package app.events;

public class PendingMessage {
}
