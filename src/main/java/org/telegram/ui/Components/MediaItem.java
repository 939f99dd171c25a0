package org.telegram.ui.Components;

/** One page of the media pager: its kind and, for kind 3, the index of its section. */
public class MediaItem {
    public final int kind;
    public int data;

    public MediaItem(int kind) {
        this.kind = kind;
    }
}
