package ui.blur;

/**
 * How the blur pipeline is built: the resolution scale of its nodes, whether a glass layer is made
 * and whether effects are chained on one node instead of spread over levels.
 */
public final class RenderSettings {
    public final int scale;
    public final boolean glassEnabled;
    public final boolean chainEffects;
    // Translated nodes blur a larger area, so they are sampled at a coarser divisor.
    public final boolean translateNodes;

    public RenderSettings(int scale, boolean glassEnabled, boolean chainEffects, boolean translateNodes) {
        this.scale = scale;
        this.glassEnabled = glassEnabled;
        this.chainEffects = chainEffects;
        this.translateNodes = translateNodes;
    }

    // A radius measured at full size, for a node downsampled by the divisor.
    public static float scaledRadius(float radius, int divisor) {
        return radius / divisor;
    }
}
