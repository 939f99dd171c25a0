// Stand-in for a factor animator: animates a float between 0 and 1 and reports it to its target.
package pd;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class c_2 {
    final int id;
    final b_2 target;
    final Interpolator interpolator;
    final long duration;
    float state;
    ValueAnimator running;

    public c_2(int id, b_2 target, Interpolator interpolator, long duration, float initial) {
        this.id = id;
        this.target = target;
        this.interpolator = interpolator;
        this.duration = duration;
        this.state = initial;
    }

    void animateTo(float to, boolean animated) {
        if (running != null) {
            running.cancel();
            running = null;
        }
        if (!animated || duration <= 0) {
            state = to;
            target.b0(id, to, to, this);
            target.J(to, id);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(state, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            state = (float) a.getAnimatedValue();
            float fraction = a.getAnimatedFraction();
            float eased = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
            target.b0(id, state, eased, this);
            if (fraction >= 1f && running == a) {
                running = null;
                target.J(to, id);
            }
        });
        running = animator;
        animator.start();
    }
}
