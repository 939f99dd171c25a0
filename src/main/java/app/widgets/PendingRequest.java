package app.widgets;

import app.timing.Cancelable;

/** A request shown with a timer; closing cancels the timer first. */
public class PendingRequest {
    public final Host host;

    public PendingRequest(Host host) {
        this.host = host;
    }

    public abstract static class Host {
        public Cancelable timer;

        public abstract void close();
    }
}
