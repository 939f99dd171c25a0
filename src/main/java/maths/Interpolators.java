package maths;

/**
 * Helpers of the wallet card's press and spin motion.
 */
public final class Interpolators {
    // value × (base − amount × progress): the press squeezes the card a little.
    public static float interpolateFrom(float progress, float amount, float base, float value) {
        return value * (base - amount * progress);
    }

    public static float interpolateAt(float progress, float amount, float base, float value) {
        return value * (base - amount * progress);
    }

    // start + (x − from) × factor.
    public static float interpolate(float x, float from, float factor, float start) {
        return (x - from) * factor + start;
    }
}
