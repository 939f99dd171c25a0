package org.telegram.ui;

/** A page of a chat section pager: kind 0 the list, 1 a header, 2 a media page whose data is its tab. */
public class ChatSectionItem {
    public final int kind;
    public int data;

    public ChatSectionItem(int kind) {
        this.kind = kind;
    }
}
