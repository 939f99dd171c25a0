package app.dispatch;

/**
 * A queued item; higher priority is served first.
 */
public final class DispatchItem {
    public int priority;
}
