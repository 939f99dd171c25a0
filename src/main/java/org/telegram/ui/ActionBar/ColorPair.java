package org.telegram.ui.ActionBar;

import android.graphics.Color;

/**
 * A colour described by theme keys, so it can be computed again for another theme: mode 0 is the
 * colour of key, 1 that colour with alpha, 2 key2 drawn over key, 3 key and key2 mixed by ratio alpha.
 */
public class ColorPair {
    public int key;
    public int key2 = -1;
    public int mode;
    public float alpha = 1f;
    /** The drawable part this colour goes to, when it belongs to a background. */
    public Object g;

    public ColorPair() {
    }

    public ColorPair(int mode, int key, int key2, float alpha) {
        c(key, key2, mode, alpha, null);
    }

    public void c(int keyA, int keyB, int mode, float value, ThemeResourcesProvider resourcesProvider) {
        this.key = keyA;
        this.key2 = keyB;
        this.mode = mode;
        this.alpha = value;
    }

    public int resolve(ThemeResourcesProvider resourcesProvider) {
        int color = Theme.getColor(key, resourcesProvider);
        switch (mode) {
            case 1:
                return Theme.multAlpha(alpha, color);
            case 2:
                return Theme.compositeColors(color, Theme.getColor(key2, resourcesProvider));
            case 3:
                return mix(color, Theme.getColor(key2, resourcesProvider), alpha);
            default:
                return color;
        }
    }

    public static int mix(int from, int to, float ratio) {
        float r = 1f - ratio;
        return Color.argb(Math.round(Color.alpha(from) * r + Color.alpha(to) * ratio), Math.round(Color.red(from) * r + Color.red(to) * ratio),
                Math.round(Color.green(from) * r + Color.green(to) * ratio), Math.round(Color.blue(from) * r + Color.blue(to) * ratio));
    }
}
