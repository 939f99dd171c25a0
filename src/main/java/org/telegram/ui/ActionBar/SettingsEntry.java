package org.telegram.ui.ActionBar;

/** One setting as a dialog offers it: its key and the value it would set. */
public class SettingsEntry {
    public final String key;
    public final String value;

    public SettingsEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
