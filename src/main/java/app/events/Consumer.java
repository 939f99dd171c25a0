package app.events;

/** Receives values one at a time. */
public interface Consumer {
    void accept(Object value);
}
