package org.telegram.ui.Components;

/** Contact search panel state: h is the total count of results, -1 before a search. */
public class yi {
    public int h = -1;
}
