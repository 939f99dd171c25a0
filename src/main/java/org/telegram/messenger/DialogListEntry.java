package org.telegram.messenger;

/** A dialog of a list: its id (e) and its account (a). */
public class DialogListEntry {
    public long e;
}
