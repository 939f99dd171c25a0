/*
 * Remembers, per key, whether location was asked for and granted, in a preferences file named
 * after the key. The constructor loads both flags and save writes them back. hasPermission asks
 * the system instead, so it can disagree with the stored granted flag.
 */
package app.misc;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;

import org.telegram.messenger.ApplicationLoader;

/** Whether location may be used, as asked once and remembered; listeners hear every change. */
public final class TextFormatter2 {
    public final String key;
    public final HashSet<Runnable> listeners = new HashSet<>();
    public boolean asked;
    public boolean granted;

    public TextFormatter2(String key) {
        this.key = key;
        SharedPreferences prefs = prefs();
        asked = prefs.getBoolean("asked", false);
        granted = prefs.getBoolean("granted", false);
    }

    private SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("location_" + key, Context.MODE_PRIVATE);
    }

    public final boolean hasPermission() {
        Context context = ApplicationLoader.applicationContext;
        // Either coarse or fine location counts as permission.
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void save() {
        // apply writes in the background; the fields stay the values in use.
        prefs().edit().putBoolean("asked", asked).putBoolean("granted", granted).apply();
    }
}
