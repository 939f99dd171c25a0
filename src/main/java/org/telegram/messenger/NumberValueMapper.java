package org.telegram.messenger;

/** Maps a number and a value to a result. */
public interface NumberValueMapper {
    Object d(Number number, Object value);
}
