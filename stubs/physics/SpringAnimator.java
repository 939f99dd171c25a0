// Stands in for androidx dynamicanimation's SpringAnimation with a start velocity and end listeners, as the wallet cards use it.
package physics;

import java.util.ArrayList;

import values.FloatHolder;

public final class SpringAnimator extends spring.AnimatedValue {
    public SpringConfig force;
    public float startVelocity;
    public final ArrayList<OnAnimationEndListener> endCallbacks = new ArrayList<>();

    public SpringAnimator(FloatHolder holder) {
        super(holder);
    }

    /**
     * Adds a listener already present again, so it runs twice; DynamicAnimation skips duplicates.
     */
    public SpringAnimator addEndListener(OnAnimationEndListener listener) {
        endCallbacks.add(listener);
        return this;
    }

    @Override
    public void start() {
        if (running) return;
        spring = force;
        velocity = startVelocity;
        super.start();
    }

    @Override
    protected void end(boolean canceled) {
        super.end(canceled);
        for (OnAnimationEndListener listener : new ArrayList<>(endCallbacks)) listener.onAnimationEnd(this, canceled, value, velocity);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(SpringAnimator animation, boolean canceled, float value, float velocity);
    }
}
