package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/** Where the floating video window was last left, and its size factor. */
public class PipPreferences {
    private static PipPreferences instance;

    public final Object preferences;

    private PipPreferences() {
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("pipconfig", Context.MODE_PRIVATE);
    }

    public static PipPreferences getInstance() {
        if (instance == null) {
            instance = new PipPreferences();
        }
        return instance;
    }
}
