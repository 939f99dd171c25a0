package app.math;

public final class ScaleMath {

    // 1 when progress is 0, falling linearly to 0 at progress 1.
    public static float factor(float progress) {
        return 1f - Math.max(0f, Math.min(1f, progress));
    }
}
