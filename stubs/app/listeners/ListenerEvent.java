// Stand-in for the media library's event dispatch step (applied to each listener).
package app.listeners;

public interface ListenerEvent {
    void accept(Object listener);
}
