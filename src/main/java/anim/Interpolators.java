package anim;

import android.graphics.Shader;
import android.widget.TextView;

/**
 * Small helpers the views share.
 */
public final class Interpolators {
    // The edge treatment of a standard blur.
    public static Shader.TileMode standard() {
        return Shader.TileMode.CLAMP;
    }

    // Smoothstep when called as cubic(t, 2, 3, t * t): t² (3 − 2t).
    public static float cubic(float t, float a, float b, float scale) {
        return scale * (b - a * t);
    }

    public static void setTextSize(TextView view, int unit, float size) {
        view.setTextSize(unit, size);
    }
}
