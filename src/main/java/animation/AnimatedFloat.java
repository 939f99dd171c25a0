/*
 * Maps a boolean onto the FloatAnimator as 1 or 0: the constructor sets the value without telling
 * the listener, while set() either reports a jump with zero velocity or animates.
 */
package animation;

import android.animation.TimeInterpolator;

/**
 * A 0..1 float switched on or off, with or without animation.
 */
public final class AnimatedFloat extends FloatAnimator {
    public AnimatedFloat(int id, AnimationListener listener, TimeInterpolator interpolator, long duration, boolean on) {
        super(id, listener, interpolator, duration);
        value = on ? 1.0F : 0.0F;
    }

    public void set(boolean on, boolean animated) {
        if (animated) animateTo(on ? 1.0F : 0.0F);
        else setValue(on ? 1.0F : 0.0F);
    }
}
