package org.telegram.messenger;

/** Answers a value for the value given. */
public interface ValueCallback {
    Object call(Object value);
}
