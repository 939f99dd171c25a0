/*
 * Holds one ResultCallback in a volatile field, so a callback cleared on one thread is seen by
 * readers on other threads.
 */
package app.spans;

public final class CallbackHolder {
    public volatile ResultCallback callback;
}
