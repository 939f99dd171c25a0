// Stand-in for the media library's Consumer of controller callbacks.
package app.events;

public interface EventConsumer {
    void accept(Object value);
}
