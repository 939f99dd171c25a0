package app.dispatch;

import android.animation.ValueAnimator;

import app.cyrimex.AnimatedIntState;

/**
 * Kind 6: each frame of an int animation becomes the state's current value and is handed to the
 * callback as the index to show.
 */
public final class DispatchListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AnimatedIntState state;
    public final Object callback;

    public DispatchListener(int kind, AnimatedIntState state, Object callback) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        state.currentValue = value;
        ((cyrimex.EngineConnection) callback).setIndex(value);
    }
}
