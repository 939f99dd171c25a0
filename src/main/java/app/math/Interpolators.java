package app.math;

public final class Interpolators {

    // Moves t of the way from value towards base: value + (base - value) * (1 - t) when t is the kept share.
    public static float blend(float value, float center, float t, float base) {
        return (value - center) * t + base;
    }
}
