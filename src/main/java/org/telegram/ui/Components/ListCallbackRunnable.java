package org.telegram.ui.Components;

import org.telegram.ui.Wallet.WalletHomeFragment;

/** Kind 19: follows the device tilt every frame while the wallet home screen tilts its card. */
public class ListCallbackRunnable implements Runnable {
    public final WalletHomeFragment fragment;
    public final int kind;

    public ListCallbackRunnable(WalletHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.tiltActive || fragment.listView == null) {
            return;
        }
        fragment.updateTilt();
        fragment.listView.postOnAnimation(this);
    }
}
