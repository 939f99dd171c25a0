/*
 * Pairs a fixed long key with an int value that can change.
 */
package org.telegram.messenger;

public final class LongIntPair {
    public final long key;
    public int value;

    public LongIntPair(long key, int value) {
        this.key = key;
        this.value = value;
    }
}
