package org.telegram.ui.Components;

import android.graphics.BlendMode;

/** The destination-in mode: keeps what is drawn only where the new drawing covers it. */
public final class ComponentBlendModes {
    private ComponentBlendModes() {
    }

    public static BlendMode defaultMode() {
        return BlendMode.DST_IN;
    }
}
