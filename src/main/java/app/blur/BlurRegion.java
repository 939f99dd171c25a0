package app.blur;

import android.graphics.RectF;

/**
 * One blurred area of a screen: where it is, how much it is scaled down horizontally and vertically
 * before blurring (factors), the blur radius and the insets kept sharp at its edges.
 */
public final class BlurRegion {
    public final int index;
    public final RectF rect = new RectF();
    public int horizontalFactor = 1;
    public int verticalFactor = 1;
    public int maxFactor = 1;
    public float radius;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;

    public BlurRegion(int index) {
        this.index = index;
    }

    public void setFactors(int horizontal, int vertical, int max) {
        horizontalFactor = Math.max(1, horizontal);
        verticalFactor = Math.max(1, vertical);
        maxFactor = Math.max(1, max);
    }

    public void setRadius(float radius) {
        this.radius = Math.max(0f, radius);
    }
}
