package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeItem;
import org.telegram.ui.ActionBar.ChatThemeItem;

/**
 * The chat theme chooser with its day/night switch. B1 lists the theme entries, Q1 is the picked
 * entry, C1 the chat's theme state (wallpaper g, r() applies), T blocks the switch while busy.
 * U0 flips the day/night icon; X0 applies an app theme; n2 marks that the applied theme differs
 * from the one the chooser opened with (E1: it opened in night mode).
 */
public class so extends FrameLayout {
    /** Duration of the day/night switch animation, ms. */
    public static int q2 = 350;
    private static ThemeItem dayTheme, nightTheme;

    /** The picked theme entry. */
    public static class Choice {
        public ChatThemeItem a;
    }

    /** The chat's theme as the chooser changes it. */
    public static class ChatThemeState {
        public ChatThemeItem theme;
        public TLRPC.WallPaper g;
        public boolean dark;
        public Runnable onChanged;

        public void r(ChatThemeItem theme, TLRPC.WallPaper wallpaper, boolean animated, boolean dark, boolean keepWallpaper) {
            this.theme = theme;
            if (!keepWallpaper) {
                this.g = wallpaper;
            }
            this.dark = dark;
            if (onChanged != null) {
                onChanged.run();
            }
        }
    }

    public final ThemeEntryList B1 = new ThemeEntryList();
    public final ChatThemeState C1;
    public Choice Q1;
    public boolean T;
    public boolean T1;
    public boolean n2;
    public final boolean E1;
    public boolean nightIcon;
    public boolean wallpaperIsDefault = true;

    public so(Context context, ChatThemeState state, boolean openedDark) {
        super(context);
        C1 = state;
        E1 = openedDark;
        nightIcon = openedDark;
    }

    /** The app's day or night theme. */
    public static ThemeItem J0(boolean dark) {
        if (dark) {
            if (nightTheme == null) {
                nightTheme = new ThemeItem("Night", null, null, true);
            }
            return nightTheme;
        }
        if (dayTheme == null) {
            dayTheme = Theme.currentTheme.isDark() ? new ThemeItem("Default", null, null, false) : Theme.currentTheme;
        }
        return dayTheme;
    }

    /** Flips the day/night icon. */
    public void U0(boolean dark, boolean animated) {
        nightIcon = dark;
        if (animated) {
            animate().rotationBy(180).setDuration(q2).start();
        }
        invalidate();
    }

    /** True while the chat keeps its own wallpaper, so a theme switch passes none. */
    public boolean P0() {
        return !wallpaperIsDefault;
    }

    /** Makes the given theme the app's theme and redraws. */
    public void X0(ThemeItem theme) {
        Theme.currentTheme = theme;
        if (getRootView() != null) {
            getRootView().invalidate();
        }
    }
}
