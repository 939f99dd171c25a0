package app.interp;

public final class Interpolators {

    // from + (to - from) * t, written (to - from) * t + base when base is from.
    public static float damp(float to, float from, float t, float base) {
        return (to - from) * t + base;
    }

    public static float mulAdd(float a, float b, float c, float add) {
        return a * b * c + add;
    }
}
