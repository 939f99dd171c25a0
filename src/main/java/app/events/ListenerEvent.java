package app.events;

/** One event delivered to each listener of an EventDispatcher. */
public interface ListenerEvent {
    void invoke(Object listener);
}
