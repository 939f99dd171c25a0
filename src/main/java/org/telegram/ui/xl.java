package org.telegram.ui;

/** Holds a chat screen (b) whose pinned-message bar C1 a switch hides. */
public class xl {
    public final ChatFragment b;

    public xl(ChatFragment chat) {
        b = chat;
    }
}
