package org.telegram.ui.Components;

/** One value row of a statistics sheet. */
public class StatsOption {
    public final CharSequence title;
    public long value;

    public StatsOption(CharSequence title) {
        this.title = title;
    }
}
