package org.telegram.ui;

import android.graphics.BlendMode;

/** The blend mode at position 0 of a blend-mode table, which means "nothing drawn". */
public class BlendModesCommon {
    public static BlendMode defaultMode() {
        return BlendMode.CLEAR;
    }
}
