/*
 * Fades a color toward the latest requested target. Each animateTo call, made while drawing,
 * returns the blend of the start and target colors for the elapsed share of duration milliseconds
 * (200 by default), and invalidates the parent until that share reaches 1. The first call, and any
 * forced one, jumps straight to the given color.
 */
package org.telegram.ui.Components;

import android.os.SystemClock;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A color that fades to each new target while drawn, redrawing its view until it arrives. */
public class ColorAnimator {
    private final View parent;
    private final long duration;
    private int startColor;
    private int targetColor;
    private int current;
    /**
     * -1 means no fade is running, so animateTo just returns current.
     */
    private long startTime = -1;
    private boolean first = true;

    public ColorAnimator(View parent) {
        this(parent, 200);
    }

    public ColorAnimator(View parent, long duration) {
        this.parent = parent;
        this.duration = duration;
    }

    public int animateTo(int color, boolean force) {
        if (force || first) {
            first = false;
            current = startColor = targetColor = color;
            startTime = -1;
            return color;
        }
        // A new target restarts the fade from the color shown now, so a change in the middle of a
        // fade turns smoothly instead of jumping back to the old start.
        if (color != targetColor) {
            startColor = current;
            targetColor = color;
            startTime = SystemClock.elapsedRealtime();
        }
        if (startTime >= 0) {
            // Example: duration 200 with 50 ms elapsed gives t = 0.25, a quarter of the way from
            // start to target. t is capped at 1, which ends the fade.
            float t = Math.min(1f, (SystemClock.elapsedRealtime() - startTime) / (float) duration);
            current = AndroidUtilities.blendColors(t, startColor, targetColor);
            if (t >= 1f) {
                startTime = -1;
            } else {
                parent.invalidate();
            }
        }
        return current;
    }
}
