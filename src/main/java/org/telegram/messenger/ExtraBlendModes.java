package org.telegram.messenger;

import android.graphics.BlendMode;

/** Blend modes the drawing code picks from. */
public class ExtraBlendModes {
    public static BlendMode defaultMode() {
        return BlendMode.SRC_OVER;
    }
}
