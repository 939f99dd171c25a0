package org.telegram.ui;

import org.telegram.messenger.MessageObject;

/** A chat row (a) with its last message (b), or none. */
public class DialogRow {
    public MessageObject b;
}
