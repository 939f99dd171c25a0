package org.telegram.messenger;

/** A dialog of a list: its id (e) and its account (a). */
public class ct {
    public long e;
}
