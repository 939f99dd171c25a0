package helpers;

/**
 * Layout arithmetic of the search action bar.
 */
public final class MathHelper {
    // value − (full − scale) × radius: the pill narrows by its radius as it shrinks.
    public static float blend(float full, float scale, float radius, float value) {
        return value - (full - scale) * radius;
    }

    // (outer − inner) / parts + offset.
    public static int centerOffset(int outer, int inner, int parts, int offset) {
        return (outer - inner) / parts + offset;
    }
}
