package app.sharelink;

/**
 * Timing and shape values of the screen's effects. timingTable holds durations in ms by effect
 * (51: the card's reveal); a shape row holds insets (0-3), the corner radius (4) and the shadow's
 * blur (5-7) and offset (8), in dp.
 */
public final class EffectTables {
    public static final float[] timingTable = new float[64];
    public static final float[][] shapeTable = {{0f, 0f, 0f, 0f, 20f, 6f, 0f, 0f, -2f}};

    static {
        timingTable[51] = 860f;
    }
}
