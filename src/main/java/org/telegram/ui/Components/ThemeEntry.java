package org.telegram.ui.Components;

/** One entry of a ThemeEntryList with its state (c: 1 on, 0 off). */
public class ThemeEntry {
    public int c;
}
