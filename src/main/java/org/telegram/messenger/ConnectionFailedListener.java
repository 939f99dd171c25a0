package org.telegram.messenger;

/** Told when the location services client cannot connect. */
public interface ConnectionFailedListener {
}
