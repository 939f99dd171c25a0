/*
 * Supplies theme colours, paints and outgoing message bubble drawables, mostly by delegating to
 * Theme. Colour lookups through getCurrentColor, j and h replace a few keys with fixed values.
 * getDrawable builds and caches the four outgoing bubble variants.
 */
package app.ui2;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Map;

import java.util.HashMap;

import org.telegram.messenger.DialogState;
import org.telegram.ui.ActionBar.Theme;

public final class ThemeResourcesProvider implements org.telegram.ui.ActionBar.ThemeResourcesProvider {
    public final HashMap drawableCache = new HashMap();

    @Override
    public final int getCurrentColor(int colorKey) {
        return h(colorKey);
    }

    @Override
    public final int j(int colorKey) {
        return h(colorKey);
    }

    @Override
    public final Drawable getDrawable(String key) {
        // Only four keys are served. "drawableMsgOutMediaSelected" sets both flags,
        // "drawableMsgOutMedia" sets only media, "drawableMsgOutSelected" sets only selected, and
        // "drawableMsgOut" sets neither. Any other key gives null.
        boolean selected = "drawableMsgOutSelected".equals(key)
                || "drawableMsgOutMediaSelected".equals(key);
        boolean media = "drawableMsgOutMedia".equals(key)
                || "drawableMsgOutMediaSelected".equals(key);
        if (!selected && !media && !"drawableMsgOut".equals(key)) {
            return null;
        }
        // A factory is created on every call, but computeIfAbsent runs it only when the key is
        // missing, so each variant is built once and then reused.
        MessageDrawableFactory factory = new MessageDrawableFactory(this, media, selected);
        return (Drawable) drawableCache.computeIfAbsent(key, factory);
    }

    @Override
    public final Paint d(String paintKey) {
        return Theme.V0(paintKey);
    }

    @Override
    public final void b(float x, float y, int width, int height) {
        Theme.r(x, y, width, height);
    }

    @Override
    public final ColorFilter c() {
        return Theme.v3;
    }

    @Override
    public final boolean isDark() {
        return Theme.currentTheme.isDark();
    }

    @Override
    public final void i(int colorKey, int color) {
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final int h(int colorKey) {
        // Key Tc becomes opaque white, five further keys become the fixed colour 0xFFEADFFF, and
        // every other key comes from Theme.getColor.
        if (colorKey == Theme.Tc) return 0xFFFFFFFF;
        if (colorKey == Theme.gc || colorKey == Theme.xb
                || colorKey == Theme.yb || colorKey == Theme.zb
                || colorKey == Theme.Ab) return 0xFFEADFFF;
        return Theme.getColor(colorKey);
    }

    @Override
    public final boolean e() {
        return DialogState.H0;
    }
}
