package org.telegram.ui;

/** An entry remembered with its time; newer ones sort first. */
public class TimedEntry {
    public final Object item;
    public final long time;

    public TimedEntry(Object item, long time) {
        this.item = item;
        this.time = time;
    }
}
