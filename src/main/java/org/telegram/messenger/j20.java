package org.telegram.messenger;

/** Receives one value. */
public interface j20 {
    void a(Object value);
}
