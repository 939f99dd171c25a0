package org.telegram.messenger;

/** A row of an ordered list of dialogs: its order and whether it is shown. */
public class DialogEntry {
    public long order;
    public boolean enabled = true;
}
