package org.telegram.messenger;

/** Gets a text value. */
public interface TextReceiver {
    void a(String value);
}
