package org.telegram.messenger;

/** Receives the location updates it was registered for. */
public interface LocationListener {
}
