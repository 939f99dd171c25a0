package org.telegram.messenger;

/** A peer of a list with its id (b). */
public class ListPeer {
    public long b;
}
