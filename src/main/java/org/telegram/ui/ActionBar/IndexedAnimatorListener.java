/*
 * Animation-end listener: for kind 7 it casts target to WalletHomeFragment and settles that
 * fragment's tab expansion at value. Any other kind does nothing.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Wallet.WalletHomeFragment;

/** Animation end; kind 7 settles the wallet home's tab expansion at its target. */
public class IndexedAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final float value;
    public final int kind;

    public IndexedAnimatorListener(Object target, float value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 7) {
            WalletHomeFragment fragment = (WalletHomeFragment) target;
            // The finished animator reference is cleared before the final progress is applied, so
            // the fragment no longer sees a running expansion.
            fragment.expandAnimator = null;
            fragment.setExpandProgress(value);
        }
    }
}
