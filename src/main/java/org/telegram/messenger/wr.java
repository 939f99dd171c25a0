package org.telegram.messenger;

/** Gets a text value. */
public interface wr {
    void a(String value);
}
