/*
 * Keeps its own copy of the value and sits as the listener between a FloatAnimator made on demand
 * and the outer listener. It copies each step into value before passing it on, so value stays
 * current both during animation and after jumps.
 */
package app.animation;

import android.animation.TimeInterpolator;

/**
 * A 0..1 value that follows a boolean state; the animator is made on the first animated change.
 */
public class AnimatedFloat implements AnimationListener {
    public final int id;
    public final AnimationListener listener;
    public final TimeInterpolator interpolator;
    public final long duration;
    public FloatAnimator animator;
    public boolean state;
    public float value;

    public AnimatedFloat(int id, AnimationListener listener, TimeInterpolator interpolator, long duration, boolean state) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
        this.state = state;
        this.value = state ? 1f : 0f;
    }

    public void set(boolean newState, boolean animated) {
        state = newState;
        float to = newState ? 1f : 0f;
        if (animated) {
            if (animator == null) {
                animator = new FloatAnimator(id, this, interpolator, duration);
            }
            // Jumps never go through the animator, so its value is seeded here so the animation
            // starts from where the float really is.
            animator.value = value;
            animator.animateTo(to);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            value = to;
            // animator is still null here if the float has never been animated.
            listener.onAnimationUpdate(id, value, 0f, animator);
        }
    }

    @Override
    public void onAnimationUpdate(int id, float value, float velocity, FloatAnimator animator) {
        this.value = value;
        listener.onAnimationUpdate(id, value, velocity, animator);
    }

    @Override
    public void onAnimationEnd(float value, int id) {
        listener.onAnimationEnd(value, id);
    }
}
