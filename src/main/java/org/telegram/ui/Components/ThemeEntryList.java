package org.telegram.ui.Components;

import java.util.ArrayList;

/** A list of ThemeEntry objects; f() tells its listener they changed. */
public class ThemeEntryList {
    public ArrayList<ThemeEntry> d = new ArrayList<>();
    public Runnable onChanged;

    public void f() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
