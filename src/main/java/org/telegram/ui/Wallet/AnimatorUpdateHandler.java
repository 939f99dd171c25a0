/*
 * Feeds each frame of a value animator into the wallet card dialog. Kind 0 writes the gyroscope
 * level and forwards it to the card. Any other kind writes the dialog's progress and relays out
 * its views. The animator must produce Float values, or the cast throws ClassCastException.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final WalletCardDialog owner;

    public AnimatorUpdateHandler(WalletCardDialog walletCardDialog, int i) {
        this.kind = i;
        this.owner = walletCardDialog;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                WalletCardDialog walletCardDialog = this.owner;
                // getClass() throws NullPointerException if the owner is null, before the animator
                // value is read.
                walletCardDialog.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The level is kept on the dialog as well as passed to the card, so later code can
                // read the last animated value.
                walletCardDialog.gyroscopeLevel = floatValue;
                walletCardDialog.walletCard.setUseGyroscope(floatValue);
                return;
            default:
                WalletCardDialog walletCardDialog2 = this.owner;
                walletCardDialog2.getClass();
                walletCardDialog2.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The layout is reapplied on every frame so that views follow the new progress at
                // once.
                walletCardDialog2.applyProgressLayout();
                return;
        }
    }
}
