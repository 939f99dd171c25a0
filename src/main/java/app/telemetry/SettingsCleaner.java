/*
 * Removes each PreferenceKey's key from the main settings through one editor, and apply() then
 * commits all the removals together and writes them asynchronously.
 */
package app.telemetry;

import android.content.SharedPreferences;

import org.telegram.messenger.AccountManager;
import org.telegram.ui.Components.PreferenceKey;

public abstract class SettingsCleaner {
    public static void clearSettings() {
        SharedPreferences.Editor editor = AccountManager.getMainSettings().edit();

        for (PreferenceKey entry : PreferenceKey.values()) {
            editor.remove(entry.key);
        }

        editor.apply();
    }
}
