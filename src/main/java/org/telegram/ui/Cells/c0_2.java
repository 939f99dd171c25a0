package org.telegram.ui.Cells;

/** Steps of a value moving toward a target over a duration, frame by frame. */
public class c0_2 {
    /** Raises value toward target by dt of a duration-ms move. */
    public static float e(float dt, float duration, float value, float target) {
        return Math.min(target, value + dt / duration);
    }

    /** Lowers value toward target by dt of a duration-ms move. */
    public static float x(float dt, float duration, float value, float target) {
        return Math.max(target, value - dt / duration);
    }
}
