package org.telegram.ui.ActionBar;

import android.content.SharedPreferences;

/** The settings a screen shows (current) and applies entries to. */
public class SettingsController {
    public final SharedPreferences current;

    public SettingsController(SharedPreferences current) {
        this.current = current;
    }

    /** Writes the entry's value into the settings; now saves it at once, else in the background. */
    public void applyEntry(SharedPreferences settings, SettingsEntry entry, boolean now) {
        if (entry == null) {
            return;
        }
        SharedPreferences.Editor editor = settings.edit().putString(entry.key, entry.value);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
