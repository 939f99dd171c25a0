package org.telegram.messenger;

/** Something with the time it happened. */
public class Timestamped {
    public long timestamp;
}
