// Stand-in for the compat library's math helper: clamp a value between two bounds.
package app.telemetry;

public final class MathUtils {
    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
