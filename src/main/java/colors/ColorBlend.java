package colors;

/**
 * Tints a colour: the given share of tint over base.
 */
public final class ColorBlend {
    public static int mix(float share, int tint, int base) {
        return ColorMixer.blendColors(share, base, tint);
    }
}
