/*
 * Settles a WalletCardDialog when its progress animation ends. The dialog holds the running
 * animator in progressAnimator, and only that animator's end counts. At the end, the stored target
 * value becomes the final progress, bouncing is cleared and the layout is applied. A target of 0
 * then finishes the dismissal.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Wallet.WalletCardDialog;

/** Animation end; kind 6 settles a wallet card dialog at its target progress and finishes a collapse. */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final float value;
    public final int kind;

    public AnimatorEndListener(Object target, float value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 6) {
            WalletCardDialog dialog = (WalletCardDialog) target;
            // An animator that was replaced by a newer one still reports its end, for example
            // after being cancelled. This check keeps that stale end from overwriting the newer
            // animation's state.
            if (dialog.progressAnimator != animation) {
                return;
            }
            dialog.progressAnimator = null;
            dialog.progress = value;
            dialog.bouncing = false;
            dialog.applyProgressLayout();
            // The exact float comparison is sound because value is the stored target, not a value
            // computed during animation.
            if (value == 0f) {
                dialog.finishDismiss();
            }
        }
    }
}
