/*
 * Moves value towards target with one ValueAnimator at a time and reports each frame with a
 * per-second velocity. onAnimationEnd is called only when an animation runs to its end; jumpTo and
 * cancel stop it without that call.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates one float towards a target and reports every step to its listener.
 */
public class FloatAnimator {
    public final int id;
    public final AnimationListener listener;
    public final TimeInterpolator interpolator;
    public final long duration;
    public float value;
    public float target;
    public boolean running;
    public ValueAnimator animator;

    public FloatAnimator(int id, AnimationListener listener, TimeInterpolator interpolator, long duration) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public void animateTo(float to) {
        // A repeated call for the target already being animated to keeps the current animation
        // instead of restarting it.
        if (running && target == to) {
            return;
        }
        cancel();
        target = to;
        // When the value is already at the target, target is updated but no step or end is
        // reported.
        if (value == to) {
            return;
        }
        float from = value;
        // A one-element array gives the lambda a frame clock of its own for each animation,
        // starting at zero.
        final long[] lastPlayTime = {0L};
        ValueAnimator next = ValueAnimator.ofFloat(from, to);
        next.setDuration(duration);
        next.setInterpolator(interpolator);
        next.addUpdateListener(a -> {
            float previous = value;
            value = (Float) a.getAnimatedValue();
            long now = a.getCurrentPlayTime();
            long frame = Math.max(1L, now - lastPlayTime[0]);
            lastPlayTime[0] = now;
            listener.onAnimationUpdate(id, value, (value - previous) * 1000f / frame, this);
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Only the current animation may finish the run: cancel() clears the field before
                // cancelling, so the end callback that a cancelled animator still receives is
                // ignored.
                if (animator == a) {
                    animator = null;
                    running = false;
                    listener.onAnimationEnd(value, id);
                }
            }
        });
        animator = next;
        running = true;
        next.start();
    }

    public void jumpTo(float to) {
        cancel();
        target = to;
        value = to;
        listener.onAnimationUpdate(id, value, 0f, this);
    }

    public void cancel() {
        ValueAnimator current = animator;
        animator = null;
        running = false;
        if (current != null) {
            current.cancel();
        }
    }
}
