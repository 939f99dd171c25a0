package org.telegram.messenger;

/** The connection failure listener as the services client keeps it. */
public class LocationCallbackHolder {
    public final ConnectionFailedListener listener;

    public LocationCallbackHolder(ConnectionFailedListener listener) {
        this.listener = listener;
    }
}
