package org.telegram.ui;

/** Holds a chat screen (b) whose pinned-message bar C1 a switch hides. */
public class PinnedBarHost {
    public final ChatFragment b;

    public PinnedBarHost(ChatFragment chat) {
        b = chat;
    }
}
