package easing;

/**
 * Easing helpers of the wallet animations.
 */
public final class Interpolators {
    // Smoothstep when called as ease(t, 2, 3, t * t).
    public static float ease(float t, float a, float b, float scale) {
        return scale * (b - a * t);
    }

    // value × (base − amount × t).
    public static float scaleBy(float t, float amount, float base, float value) {
        return value * (base - amount * t);
    }

    // start + (to − from) × factor.
    public static float accumulate(float to, float from, float factor, float start) {
        return (to - from) * factor + start;
    }
}
