package org.telegram.messenger;

import app.shadow.GlassDrawable;

/** Sizes of the glass backgrounds. */
public class GlassHelper {
    /** The glass drawable's corner size and padding (dp). */
    public static void setSizeAndPadding(GlassDrawable drawable, int size, int paddingDp) {
        drawable.setRadius(size / 2f);
        int p = AndroidUtilities.dp(paddingDp);
        drawable.setPadding(p, p, p, p);
    }
}
