package org.telegram.ui.Wallet;

/** A new tilt reading tilts the card of the home screen. */
public final class TiltListener implements Runnable {
    public final WalletHomeFragment fragment;

    public TiltListener(WalletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateTilt();
    }
}
