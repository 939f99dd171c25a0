/*
 * At the start of the flight the source tile is hidden and the flying diamond takes the alpha the
 * animator saved. At the end the animator is marked finished and dismissed.
 */
package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Components.ExpandableSheet;

/** The source tile hides while the diamond flies; the end of the flight finishes it. */
public final class TransactionAnimatorListener extends AnimatorListenerAdapter {
    public final WalletTransactionAnimator animator;
    public final ExpandableSheet sheet;
    public final AnimatedTile source;

    public TransactionAnimatorListener(WalletTransactionAnimator animator, ExpandableSheet sheet, AnimatedTile source) {
        this.animator = animator;
        this.sheet = sheet;
        this.source = source;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Hiding the source as the flight begins keeps only one diamond visible at a time.
        source.setAlpha(0f);
        animator.diamond.setAlpha(animator.sourceAlpha);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set before dismiss, so dismiss sees the flight as finished.
        animator.animationEnded = true;
        animator.dismiss();
    }
}
