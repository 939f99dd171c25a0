package org.telegram.messenger;

/** Order of a message: first by primary, then secondary. */
public class MessageOrder {
    public int primary, secondary;
}
