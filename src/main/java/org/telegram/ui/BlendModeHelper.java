package org.telegram.ui;

import android.graphics.BlendMode;

/** How a blurred layer is put back over the sharp one: drawn over it. */
public class BlendModeHelper {
    public static BlendMode getBlendMode() {
        return BlendMode.SRC_OVER;
    }
}
