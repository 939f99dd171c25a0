package app.events;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/** A weakly held network type listener and the executor it is notified on. */
public final class ListenerRef {
    public final WeakReference<Listener> ref;
    public final Executor executor;

    public ListenerRef(Listener listener, Executor executor) {
        this.ref = new WeakReference<>(listener);
        this.executor = executor;
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
