package org.telegram.ui.ActionBar;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** The theme a shared theme's wallpaper is shown with. */
public class WallpaperTheme {
    public final ThemeItem theme;

    public WallpaperTheme(ThemeItem theme) {
        this.theme = theme;
    }

    /** Copies the accent and message colours of the settings into the preview drawable. */
    public static void applySettings(ThemeDrawable drawable, TLRPC.ThemeSettings settings) {
        drawable.accentColor = settings.accent_color;
        ArrayList<Integer> colors = settings.message_colors;
        drawable.colors = new int[colors != null ? colors.size() : 0];
        for (int a = 0; a < drawable.colors.length; a++) {
            drawable.colors[a] = colors.get(a);
        }
        drawable.invalidateSelf();
    }
}
