package org.telegram.messenger;

/** Combines values into a hash. */
public class HashUtils {
    public static long combine(long hash, long value) {
        return hash * 31 + value;
    }
}
