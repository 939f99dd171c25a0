/*
 * Maps animation time to progress along a cubic Bezier curve with fixed ends (0,0) and (1,1).
 * getInterpolation first finds, by bisection, the curve parameter whose x equals the input time,
 * then returns the curve's y at that parameter. The constants are shared, ready-made curves.
 */
package org.telegram.ui.Components;

import android.view.animation.Interpolator;

/** A cubic Bezier timing curve from (0,0) to (1,1) through two control points. */
public class BezierInterpolator implements Interpolator {
    public static final BezierInterpolator DEFAULT = new BezierInterpolator(0.25, 0.1, 0.25, 1.0);
    public static final BezierInterpolator EASE = new BezierInterpolator(0.25, 0.1, 0.25, 1.0);
    public static final BezierInterpolator EASE_OUT = new BezierInterpolator(0.0, 0.0, 0.58, 1.0);
    public static final BezierInterpolator EASE_OUT_QUINT = new BezierInterpolator(0.22, 1.0, 0.36, 1.0);
    public static final BezierInterpolator STANDARD = new BezierInterpolator(0.4, 0.0, 0.2, 1.0);
    public static final BezierInterpolator DECELERATE = new BezierInterpolator(0.0, 0.0, 0.2, 1.0);
    /**
     * h and f are the same instances as EASE_OUT_QUINT and EASE_OUT, not copies.
     */
    public static final BezierInterpolator h = EASE_OUT_QUINT;
    public static final BezierInterpolator f = EASE_OUT;
    public static final BezierInterpolator g = new BezierInterpolator(0.42, 0.0, 1.0, 1.0);

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public BezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static double curve(double t, double p1, double p2) {
        double u = 1 - t;
        // One coordinate of the cubic Bezier with endpoints 0 and 1: 3(1-t)²t·p1 + 3(1-t)t²·p2 +
        // t³.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0) {
            return 0;
        }
        if (input >= 1) {
            return 1;
        }
        double lo = 0;
        double hi = 1;
        double t = input;
        // The search starts at t = input rather than at the midpoint, then halves [lo, hi]. It
        // assumes x grows with t, which holds when x1 and x2 are in [0, 1]. For EASE_OUT and input
        // 0.5, x(0.5) is about 0.34, so lo becomes 0.5 and t 0.75. Then x(0.75) is about 0.67, so
        // hi becomes 0.75 and t 0.625.
        for (int i = 0; i < 30; i++) {
            double x = curve(t, x1, x2);
            if (Math.abs(x - input) < 1e-5) {
                break;
            }
            if (x < input) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2;
        }
        // After at most 30 halvings the interval is about 1e-9 wide, so t is exact enough even
        // when the tolerance is never met.
        return (float) curve(t, y1, y2);
    }
}
