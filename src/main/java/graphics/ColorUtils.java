package graphics;

import colors.ColorMixer;

/**
 * Weighted colour of a tab label: active at weight 1, inactive at weight 0.
 */
public final class ColorUtils {
    public static int blend(float weight, int active, int inactive) {
        return ColorMixer.blendColors(weight, inactive, active);
    }
}
