package colorutil;

/**
 * Colour arithmetic of the wallet home.
 */
public final class ColorBlend {
    // first at t = 0, second at t = 1, every channel linear.
    public static int blend(float t, int first, int second) {
        return colors.ColorMixer.blendColors(t, first, second);
    }

    public static int withAlpha(int color, int alpha) {
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    // Relative luminance in 0..1 (sRGB channels linearised, weighted 0.2126 / 0.7152 / 0.0722).
    public static double luminance(int color) {
        return 0.2126 * linear(color >> 16) + 0.7152 * linear(color >> 8) + 0.0722 * linear(color);
    }

    private static double linear(int channel) {
        double c = (channel & 0xFF) / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
