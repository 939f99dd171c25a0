package org.telegram.messenger;

/** A location listener as the services client keeps it, one per listener. */
public class LocationListenerAdapter {
    public final LocationListener listener;

    public LocationListenerAdapter(LocationListener listener) {
        this.listener = listener;
    }
}
