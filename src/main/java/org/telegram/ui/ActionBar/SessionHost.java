/*
 * Animator update listener: for kind 23 it casts target to PipController and sets the hint
 * container's alpha to the animator's current value.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import ui.pip.PipController;

/** Animator updates; kind 23 fades the floating video's hint controls. */
public class SessionHost implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public SessionHost(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 23) {
            PipController controller = (PipController) target;
            if (controller.hintContainer != null) {
                // The animator must produce Float values, as ValueAnimator.ofFloat does, for this
                // cast; frames before the container exists are skipped.
                controller.hintContainer.setAlpha((float) animation.getAnimatedValue());
            }
        }
    }
}
