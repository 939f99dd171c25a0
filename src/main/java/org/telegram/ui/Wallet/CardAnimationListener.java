package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Kind 0: the card pull of the home screen ended. Kind 1: the bounce of a chat card ended (used as
 * the end listener of its spring).
 */
public final class CardAnimationListener extends AnimatorListenerAdapter implements physics.SpringAnimator.OnAnimationEndListener {
    public final Object target;
    public final int kind;

    public CardAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WalletHomeFragment fragment = (WalletHomeFragment) target;
        if (fragment.progressAnimator == animation) {
            fragment.progressAnimator = null;
        }
        fragment.pullProgress = fragment.targetProgress;
        fragment.updateCardPosition();
    }

    @Override
    public void onAnimationEnd(physics.SpringAnimator animation, boolean canceled, float value, float velocity) {
        CardController card = (CardController) target;
        card.bounceSpring = null;
        card.invalidate();
    }
}
