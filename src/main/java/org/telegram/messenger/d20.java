package org.telegram.messenger;

/** Maps a number and a value to a result. */
public interface d20 {
    Object d(Number number, Object value);
}
