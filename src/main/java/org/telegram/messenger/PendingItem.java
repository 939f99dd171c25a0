package org.telegram.messenger;

/** An item waiting to be shown. */
public class PendingItem {
    public Object item;
}
