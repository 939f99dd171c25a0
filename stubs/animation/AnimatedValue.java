// Stands in for androidx dynamicanimation's SpringAnimation with update listeners, as the wallet logo uses it.
package animation;

import java.util.ArrayList;

import values.FloatHolder;

public final class AnimatedValue extends spring.AnimatedValue {
    public final ArrayList<OnAnimationUpdateListener> updateListeners = new ArrayList<>();

    public AnimatedValue(FloatHolder holder) {
        super(holder);
    }

    public AnimatedValue addUpdateListener(OnAnimationUpdateListener listener) {
        // Unlike DynamicAnimation, duplicates are kept and adding while running does not throw.
        updateListeners.add(listener);
        return this;
    }

    @Override
    protected void onUpdate() {
        for (OnAnimationUpdateListener listener : updateListeners) listener.onAnimationUpdate(this, value, velocity);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(AnimatedValue animation, float value, float velocity);
    }
}
