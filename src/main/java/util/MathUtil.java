package util;

/**
 * Arithmetic helpers of the share-link views.
 */
public final class MathUtil {
    // Blur sigma of a radius, (radius × factor + offset) / scale: the bitmap is blurred at 1/scale size.
    public static float blurSigma(int radius, float factor, float offset, float scale) {
        return (radius * factor + offset) / scale;
    }

    // current + (target − current) × step.
    public static float approach(float target, float current, float step, float start) {
        return (target - current) * step + start;
    }
}
