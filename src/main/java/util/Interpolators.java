package util;

/**
 * Arithmetic and text helpers shared by views and search.
 */
public final class Interpolators {
    // start + (to − from) × t; lerp(to, from, t, from) moves from towards to.
    public static float lerp(float to, float from, float t, float start) {
        return (to - from) * t + start;
    }

    // value × (base − amount × progress).
    public static float scaledSize(float progress, float amount, float base, int value) {
        return value * (base - amount * progress);
    }

    // Index of a pixel row: (y − top) × width + start.
    public static int rowIndex(int y, int top, int width, int start) {
        return (y - top) * width + start;
    }

    // Whether the query starts a word of text after the separator.
    public static boolean containsAfter(String separator, String query, String text) {
        return text.contains(separator + query);
    }
}
