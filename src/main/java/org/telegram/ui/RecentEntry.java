package org.telegram.ui;

/** An entry remembered with its date; newer ones sort first. */
public class RecentEntry {
    public final Object item;
    public final long date;

    public RecentEntry(Object item, long date) {
        this.item = item;
        this.date = date;
    }
}
