package app.events;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/** A weakly held listener and the executor it is notified on. */
public final class ListenerRef {
    public final WeakReference<Object> ref;
    public final Executor executor;

    public ListenerRef(Object listener, Executor executor) {
        this.ref = new WeakReference<>(listener);
        this.executor = executor;
    }
}
