package app.anim;

public class InterpolatorUtils {

    // Scales value by factor / range and adds offset: 0 gives offset, range gives factor + offset.
    public static float mapRange(float value, float range, float factor, float offset) {
        return value / range * factor + offset;
    }
}
