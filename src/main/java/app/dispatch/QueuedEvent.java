package app.dispatch;

public class QueuedEvent {
}
