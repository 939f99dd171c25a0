package org.telegram.messenger;

/** A peer of a list with its id (b). */
public class f10 {
    public long b;
}
