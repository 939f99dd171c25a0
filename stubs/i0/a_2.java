// Stand-in for androidx core's ColorUtils.
package i0;

public final class a_2 {
    /**
     * No range check on alpha, unlike ColorUtils, which throws outside 0 to 255.
     */
    public static int o(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int k(int foreground, int background) {
        int fa = foreground >>> 24;
        int ba = background >>> 24;
        int a = 255 - (255 - fa) * (255 - ba) / 255;
        if (a == 0) {
            return 0;
        }
        int r = mix((foreground >> 16) & 255, fa, (background >> 16) & 255, ba, a);
        int g = mix((foreground >> 8) & 255, fa, (background >> 8) & 255, ba, a);
        int b = mix(foreground & 255, fa, background & 255, ba, a);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int mix(int fc, int fa, int bc, int ba, int a) {
        return (fc * 255 * fa + bc * ba * (255 - fa)) / (a * 255);
    }

    public static int f(float ratio, int first, int second) {
        float inverse = 1f - ratio;
        // Rounds each channel; ColorUtils truncates.
        int a = Math.round((first >>> 24) * inverse + (second >>> 24) * ratio);
        int r = Math.round(((first >> 16) & 255) * inverse + ((second >> 16) & 255) * ratio);
        int g = Math.round(((first >> 8) & 255) * inverse + ((second >> 8) & 255) * ratio);
        int b = Math.round((first & 255) * inverse + (second & 255) * ratio);
        return a << 24 | r << 16 | g << 8 | b;
    }
}
