package org.telegram.ui.ActionBar;

/** A theme: its name, the file it came from and whether it is dark. */
public class ThemeItem {
    public final String name;
    public final String path;
    public final Object source;
    public final boolean dark;

    public ThemeItem(String name, String path, Object source, boolean dark) {
        this.name = name;
        this.path = path;
        this.source = source;
        this.dark = dark;
    }

    public boolean isDark() {
        return dark;
    }
}
