/*
 * Runs the two steps that start the wallet card dialog's appear sequence. Kind 0 attaches the blur
 * view to the root layout and starts the appear animator. It then runs kind 1 at once, or defers
 * it until the card's motion data arrives. Kind 1 animates the dialog to progress 1. Both steps
 * return without acting once the dialog is dismissing or dismissed.
 */
package org.telegram.ui.Wallet;

import app.anim.ViewUtils;

public final class AnimationStepRunnable implements Runnable {
    public final int kind;
    public final WalletCardDialog view;

    public AnimationStepRunnable(WalletCardDialog walletCardDialog, int i) {
        this.kind = i;
        this.view = walletCardDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        WalletCardDialog walletCardDialog = this.view;
        switch (i) {
            case 0:
                // Stops the sequence if the dialog began closing before this posted step ran.
                if (walletCardDialog.dismissing || walletCardDialog.dismissed) {
                    return;
                }
                ViewUtils.attach(walletCardDialog.blurView, walletCardDialog.rootLayout);
                walletCardDialog.appearAnimator.start();
                CardView cardView = walletCardDialog.walletCard;
                AnimationStepRunnable animationStepRunnable = new AnimationStepRunnable(walletCardDialog, 1);
                MotionState motionState = cardView.motionState;
                // run now if motion data is available, otherwise once it arrives
                if (motionState == null) {
                    animationStepRunnable.run();
                    return;
                } else if (motionState.snapshot != null) {
                    animationStepRunnable.run();
                    return;
                } else {
                    // Only one deferred step is held, and this assignment replaces any earlier
                    // onReady.
                    motionState.onReady = animationStepRunnable;
                    return;
                }
            default:
                // This check is repeated because this step can run later, through
                // motionState.onReady, after the dialog has started dismissing.
                if (walletCardDialog.dismissing || walletCardDialog.dismissed) {
                    return;
                }
                walletCardDialog.animateTo(1.0f);
                return;
        }
    }
}
