package interpolation;

/**
 * Step sizes of the page editor: base + (level − first) × step.
 */
public final class Interpolators {
    public static int interpolate(int level, int first, int step, int base) {
        return (level - first) * step + base;
    }
}
