package org.telegram.ui.Components;

import java.util.ArrayList;

/** A list of ro entries; f() tells its listener they changed. */
public class qo {
    public ArrayList<ro> d = new ArrayList<>();
    public Runnable onChanged;

    public void f() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
