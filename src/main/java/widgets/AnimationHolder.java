package widgets;

import android.animation.Animator;

/**
 * The next animation of a chain, started when the previous one ends.
 */
public final class AnimationHolder {
    public final Animator animation;

    public AnimationHolder(Animator animation) {
        this.animation = animation;
    }
}
