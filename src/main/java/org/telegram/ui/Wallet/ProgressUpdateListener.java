package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

/**
 * Kind 0 drives the tab bar of the home screen open or closed; kind 1 drives the card pull on the
 * home screen or the card dialog's progress.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ProgressUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (target instanceof WalletCardDialog) {
            WalletCardDialog dialog = (WalletCardDialog) target;
            dialog.progress = value;
            dialog.applyProgressLayout();
            return;
        }
        WalletHomeFragment fragment = (WalletHomeFragment) target;
        if (kind == 0) {
            fragment.setExpandProgress(value);
        } else {
            fragment.pullProgress = value;
            fragment.updateCardPosition();
        }
    }
}
