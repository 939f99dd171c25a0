package app.anim;

public class Interpolators {

    // Blends from start (t = 0) to end (t = one).
    public static float lerp(float one, float t, float start, float end) {
        return (one - t) * start + t * end;
    }
}
