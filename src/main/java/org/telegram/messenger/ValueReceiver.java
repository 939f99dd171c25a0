package org.telegram.messenger;

/** Receives one value. */
public interface ValueReceiver {
    void a(Object value);
}
