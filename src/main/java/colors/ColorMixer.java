package colors;

/**
 * Mixes two colours channel by channel: from at t = 0, to at t = 1.
 */
public final class ColorMixer {
    public static int blendColors(float t, int from, int to) {
        float s = 1.0F - t;
        return Math.round(((from >>> 24) * s + (to >>> 24) * t)) << 24
                | Math.round(((from >> 16 & 0xFF) * s + (to >> 16 & 0xFF) * t)) << 16
                | Math.round(((from >> 8 & 0xFF) * s + (to >> 8 & 0xFF) * t)) << 8
                | Math.round(((from & 0xFF) * s + (to & 0xFF) * t));
    }
}
