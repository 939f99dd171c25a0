package org.telegram.messenger;

import android.graphics.Shader;

/** The tile mode the effects draw their edges with. */
public class TileModeHelper {
    public static Shader.TileMode getTileMode() {
        return Shader.TileMode.DECAL;
    }
}
