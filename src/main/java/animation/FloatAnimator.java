/*
 * Every change ends in update(), which stores the value and calls the listener. setValue jumps
 * there with zero velocity, animateTo drives it frame by frame through a ValueAnimator, and
 * starting either one cancels any running animation.
 */
package animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * A float that animates towards its targets and reports every step to its listener under its id.
 */
public class FloatAnimator {
    public final int id;
    public final AnimationListener listener;
    public final TimeInterpolator interpolator;
    public final long duration;
    public float value;
    public float velocity;
    public ValueAnimator animator;
    private long lastPlayTime;

    public FloatAnimator(int id, AnimationListener listener, TimeInterpolator interpolator, long duration) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public void setValue(float target) {
        if (animator != null) animator.cancel();
        velocity = 0;
        update(target);
    }

    public void animateTo(float target) {
        if (animator != null) animator.cancel();
        // When the target is already reached nothing is reported, though any running animation has
        // just been cancelled.
        if (target == value) return;
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float next = (float) a.getAnimatedValue();
            // Velocity is per second, taken from the step since the last frame: going from 0.2 to
            // 0.3 in 16 ms gives 0.1 × 1000 / 16 = 6.25, and the 1 ms floor avoids dividing by
            // zero.
            long frame = Math.max(1, a.getCurrentPlayTime() - lastPlayTime);
            lastPlayTime = a.getCurrentPlayTime();
            velocity = (next - value) * 1000f / frame;
            update(next);
        });
        lastPlayTime = 0;
        animator.start();
    }

    private void update(float next) {
        value = next;
        if (listener != null) listener.onProgressChanged(id, value, velocity, this);
    }
}
