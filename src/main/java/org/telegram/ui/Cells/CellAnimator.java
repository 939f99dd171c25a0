package org.telegram.ui.Cells;

import android.graphics.drawable.Drawable;

import org.telegram.messenger.MessageObject;

/** Small maths for cell animations and for placing drawables. */
public class CellAnimator {
    /** A message a cell can show (and animate in). */
    public static boolean isAnimatable(MessageObject message) {
        return message != null;
    }

    public static boolean shouldAnimate(MessageObject message) {
        return isAnimatable(message);
    }

    /** Adds the view to parent with the params given and returns a new text view for the next row. */
    public static android.widget.TextView addAndCreateTextView(android.view.ViewGroup parent, android.view.View view, android.view.ViewGroup.LayoutParams params, android.content.Context context) {
        parent.addView(view, params);
        return new android.widget.TextView(context);
    }

    /** end - a * b * c; with a == c it eases a quadratic or cubic curve toward end. */
    public static float interpolate(float a, float b, float c, float end) {
        return end - a * b * c;
    }

    /** 1 up to start, endValue from end on, linear between. */
    public static float remap(float value, float start, float end, float endValue) {
        float t = Math.max(0f, Math.min(1f, (value - start) / (end - start)));
        return 1f + (endValue - 1f) * t;
    }

    /** Moves value toward target by dt / duration without passing it. */
    public static float approach(float dt, float duration, float value, float target) {
        float step = duration <= 0 ? Math.abs(target - value) : dt / duration;
        return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
    }

    /** Edges of a drawable placed at center; gravity 2 centres it, 0 starts it there, 1 ends it there. */
    public static int alignStart(int gravity, int center, Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        return gravity == 2 ? center - w / 2 : gravity == 1 ? center - w : center;
    }

    public static int alignEnd(int gravity, int center, Drawable drawable) {
        return alignStart(gravity, center, drawable) + drawable.getIntrinsicWidth();
    }

    public static int alignTop(int gravity, int center, Drawable drawable) {
        int h = drawable.getIntrinsicHeight();
        return gravity == 2 ? center - h / 2 : gravity == 1 ? center - h : center;
    }

    public static int alignBottom(int gravity, int center, Drawable drawable) {
        return alignTop(gravity, center, drawable) + drawable.getIntrinsicHeight();
    }
}
