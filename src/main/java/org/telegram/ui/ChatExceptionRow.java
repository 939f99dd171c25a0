package org.telegram.ui;

import org.telegram.messenger.PickedDialog;

/** A row of a chat-exceptions list: a header or text (text) or a chat with its setting (c). */
public class ChatExceptionRow {
    public final int type;
    public final String text;
    public final PickedDialog c;

    public ChatExceptionRow(int type, String text, PickedDialog entry) {
        this.type = type;
        this.text = text;
        c = entry;
    }
}
