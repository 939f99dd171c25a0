/*
 * Interpolates a float over duration, after an optional delay, from the value it has when a new
 * target arrives toward that target. The value is computed each time animateTo is read. Nothing
 * advances it between reads, so it depends on the draw pass calling animateTo. While the value is
 * unsettled, each read asks the parent view and/or the runnable to redraw, and that redraw
 * produces the next read.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.os.SystemClock;
import android.view.View;

/**
 * A value that eases toward its target each time it is read while drawing; the parent view (or
 * the runnable) is asked to redraw until it arrives.
 */
public class AnimatedFloat {
    public float value;
    /**
     * True when value equals the target and no redraw is needed.
     */
    public boolean settled = true;
    private final View parent;
    private final Runnable invalidate;
    private final long delay;
    private final long duration;
    private final TimeInterpolator interpolator;
    private float startValue;
    private float targetValue;
    /**
     * Time origin of the running transition, with the delay included; -1 after a forced jump.
     */
    private long transitionStart = -1;

    public AnimatedFloat(float initial, Runnable invalidate, long delay, long duration, TimeInterpolator interpolator) {
        this(null, invalidate, initial, delay, duration, interpolator);
    }

    public AnimatedFloat(Runnable invalidate, long duration, TimeInterpolator interpolator, float initial) {
        this(null, invalidate, initial, 0, duration, interpolator);
    }

    public AnimatedFloat(Runnable invalidate, long duration, TimeInterpolator interpolator) {
        this(null, invalidate, 0, 0, duration, interpolator);
    }

    public AnimatedFloat(View parent, long duration, TimeInterpolator interpolator) {
        this(parent, null, 0, 0, duration, interpolator);
    }

    public AnimatedFloat(long delay, long duration, TimeInterpolator interpolator) {
        this(null, null, 0, delay, duration, interpolator);
    }

    private AnimatedFloat(View parent, Runnable invalidate, float initial, long delay, long duration, TimeInterpolator interpolator) {
        this.parent = parent;
        this.invalidate = invalidate;
        this.value = this.startValue = this.targetValue = initial;
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /** Moves toward target (at once when force) and returns the current value. */
    public float animateTo(boolean force, float target) {
        long now = SystemClock.elapsedRealtime();
        if (force) {
            value = startValue = targetValue = target;
            transitionStart = -1;
            settled = true;
            return value;
        }
        // Passing the same target again does not restart the transition. A new target restarts
        // from the current value, so a reversal mid-run eases back from where the value is.
        if (target != targetValue) {
            startValue = value;
            targetValue = target;
            transitionStart = now + delay;
            settled = false;
        }
        if (!settled) {
            // Until the delay ends, now - transitionStart is negative and t clamps to 0, so value
            // holds at startValue while redraws continue. For example, going from 0 to 1 with
            // duration 200, no delay and no interpolator gives t = 0.5 and value 0.5 after 100 ms.
            // A non-positive duration finishes on the first read.
            float t = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (now - transitionStart) / (float) duration));
            float eased = interpolator != null ? interpolator.getInterpolation(t) : t;
            value = startValue + (targetValue - startValue) * eased;
            if (t >= 1f) {
                value = targetValue;
                settled = true;
            } else {
                requestRedraw();
            }
        }
        return value;
    }

    /** Moves toward 1 when on, toward 0 when off. */
    public float animateTo(boolean on) {
        return animateTo(false, on ? 1f : 0f);
    }

    /** Jumps to 1 when on, to 0 when off. */
    public void toggle(boolean on) {
        animateTo(true, on ? 1f : 0f);
    }

    private void requestRedraw() {
        if (parent != null) {
            parent.invalidate();
        }
        if (invalidate != null) {
            invalidate.run();
        }
    }
}
