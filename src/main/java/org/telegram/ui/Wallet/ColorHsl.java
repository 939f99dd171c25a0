package org.telegram.ui.Wallet;

import android.graphics.Color;

/**
 * Colors as {value, hue, saturation}. A card sticker style holds two hue/saturation shifts, at 10-11
 * and 14-15; a negative hue shift keeps the base color.
 */
public final class ColorHsl {
    public static float[] toHsl(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return new float[]{hsv[2], hsv[0], hsv[1]};
    }

    public static int fromHsl(float value, float hue, float saturation) {
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    public static int adjust(int color, int hueShift, int saturationShift) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[0] = (hsv[0] + hueShift) % 360f;
        hsv[1] = Math.max(0f, Math.min(1f, hsv[1] + saturationShift / 100f));
        return (color & 0xFF000000) | (Color.HSVToColor(hsv) & 0xFFFFFF);
    }

    public static int stickerColor(int base, int index, float[] style) {
        int offset = index == 0 ? 10 : 14;
        if (style == null || style.length <= offset + 1 || style[offset] < 0) {
            return base;
        }
        return adjust(base, (int) style[offset], (int) style[offset + 1]);
    }
}
