package org.telegram.ui;

import org.telegram.messenger.n2_2;

/** A row of a chat-exceptions list: a header or text (text) or a chat with its setting (c). */
public class ChatExceptionRow {
    public final int type;
    public final String text;
    public final n2_2 c;

    public ChatExceptionRow(int type, String text, n2_2 entry) {
        this.type = type;
        this.text = text;
        c = entry;
    }
}
