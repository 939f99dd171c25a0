package org.telegram.messenger;

/** Told when the location services client connects. */
public interface ConnectionCallbacks {
}
