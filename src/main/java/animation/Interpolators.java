package animation;

/**
 * Easing helpers of the sticker fly animation.
 */
public final class Interpolators {
    // Smoothstep when called as easeCubic(t, 2, 3, t * t).
    public static float easeCubic(float t, float a, float b, float scale) {
        return scale * (b - a * t);
    }

    // value grown by amount × hump over base: value × (base + amount × hump).
    public static float scaleByArc(float hump, float amount, float base, float value) {
        return value * (base + amount * hump);
    }
}
