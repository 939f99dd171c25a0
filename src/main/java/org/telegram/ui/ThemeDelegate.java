/*
 * Supplies colours to themed views from a per-instance override table, falling back to the app
 * theme for keys it has not set. i records an override, and getCurrentColor and h read it back.
 * The two reads fall back to Theme.currentColors and Theme.getColor respectively. Both isDark and
 * e report the dark flag. The remaining drawing calls are forwarded to Theme unchanged, except
 * getDrawable, which returns null.
 */
package org.telegram.ui;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Colours of one chat: its own theme's colours where it sets them, the app theme's elsewhere. */
public class ThemeDelegate implements ThemeResourcesProvider {
    public final SparseIntArray colors = new SparseIntArray();
    public boolean dark;

    @Override
    public int getCurrentColor(int key) {
        // The fallback argument is evaluated on every call, even when an override exists.
        return colors.get(key, Theme.currentColors.get(key));
    }

    @Override
    public int j(int key) {
        // Delegates to h, so both methods resolve colours identically.
        return h(key);
    }

    @Override
    public Drawable getDrawable(String key) {
        return null;
    }

    @Override
    public Paint d(String key) {
        return Theme.V0(key);
    }

    @Override
    public void b(float x, float y, int width, int height) {
        Theme.r(x, y, width, height);
    }

    @Override
    public ColorFilter c() {
        return Theme.v3;
    }

    @Override
    public boolean isDark() {
        return dark;
    }

    @Override
    public void i(int key, int color) {
        // A second put for the same key replaces the earlier override.
        colors.put(key, color);
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public int h(int key) {
        return colors.get(key, Theme.getColor(key));
    }

    @Override
    public boolean e() {
        return dark;
    }
}
