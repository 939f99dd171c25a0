package org.telegram.ui.Components;

/** An item with a position; higher positions sort first. */
public class IndexedItem {
    public int index;
}
