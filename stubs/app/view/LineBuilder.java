// Stand-in for androidx core's WindowInsetsCompat: the window insets by type (1 status bars, 2 navigation bars, 8 ime).
package app.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class LineBuilder {
    public static final LineBuilder CONSUMED = new LineBuilder(null);

    /** Reads the platform insets by type. */
    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets getInsets(int typeMask) {
            if (insets == null) {
                return Insets.NONE;
            }
            return insets.getInsets(typeMask);
        }
    }

    public final WindowInsets platformInsets;
    public final Impl impl;

    public LineBuilder(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
        this.impl = new Impl(platformInsets);
    }

    public static LineBuilder toCompat(WindowInsets insets) {
        return new LineBuilder(insets);
    }

    public WindowInsets toWindowInsets() {
        return platformInsets;
    }
}
