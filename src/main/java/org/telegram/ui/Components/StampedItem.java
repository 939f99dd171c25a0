package org.telegram.ui.Components;

/** An item sorted by its time stamp. */
public class StampedItem {
    public long stamp;
}
