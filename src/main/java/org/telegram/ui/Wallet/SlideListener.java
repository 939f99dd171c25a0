/*
 * When the slide state becomes 1 or 3, stores the flag as the home fragment's tiltActive and runs
 * its tilt runnable at once. Any copy of that runnable already queued on the fragment view is
 * removed first, so it does not run a second time later.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.Components.ListRunnable;
import org.telegram.ui.Components.SlideStateListener;

public final class SlideListener implements SlideStateListener {
    public final WalletHomeFragment fragment;

    public SlideListener(WalletHomeFragment walletHomeFragment) {
        this.fragment = walletHomeFragment;
    }

    @Override // org.telegram.ui.Components.SlideStateListener
    public final void onStateChanged(int i, boolean z) {
        WalletHomeFragment walletHomeFragment = this.fragment;
        Runnable listRunnable = walletHomeFragment.tiltRunnable;
        if (i == 1 || i == 3) {
            View view = walletHomeFragment.fragmentView;
            // Nothing happens before the fragment's view exists, including the tiltActive update.
            if (view != null) {
                walletHomeFragment.tiltActive = z;
                view.removeCallbacks(listRunnable);
                listRunnable.run();
            }
        }
    }
}
