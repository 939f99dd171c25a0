package org.telegram.ui;

import android.animation.ValueAnimator;

import org.telegram.ui.Wallet.SpinLogoView;

/** Animator updates; kind 6 spins a logo on after a fling, slowing to a stop. */
public class AnimatorUpdateListeners implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final float value;
    public final int kind;
    private float lastFraction;

    public AnimatorUpdateListeners(Object target, float value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 6) {
            SpinLogoView view = (SpinLogoView) target;
            float fraction = animation.getAnimatedFraction();
            // The velocity fades linearly, so the angle gained over a step is its mean velocity times the step.
            float step = fraction - lastFraction;
            view.angle += value * (1f - (fraction + lastFraction) / 2f) * step;
            lastFraction = fraction;
            if (fraction >= 1f) {
                view.flinging = false;
            }
            view.invalidate();
        }
    }
}
