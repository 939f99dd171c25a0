/*
 * Forwards animator frames by kind; kind 11 sets an ImageReceiver's alpha from the animated value
 * and asks it to redraw, and other kinds do nothing.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import org.telegram.messenger.ImageReceiver;

/** Animator updates; kind 11 fades in an image receiver's new drawable. */
public class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 11) {
            ImageReceiver receiver = (ImageReceiver) target;
            // The animator must produce Float values, as ValueAnimator.ofFloat does; otherwise the
            // cast fails.
            receiver.setAlpha((float) animation.getAnimatedValue());
            receiver.invalidate();
        }
    }
}
