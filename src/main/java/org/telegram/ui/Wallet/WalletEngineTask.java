/*
 * Passes an engine event to a callback through WalletEngine2's static notifiers. Mode 0 notifies
 * ready, mode 1 notifies changed, and any other mode notifies failure.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.EngineCallback;

public final class WalletEngineTask implements Runnable {
    public final int mode;
    public final EngineCallback target;

    public WalletEngineTask(EngineCallback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                WalletEngine2.notifyReady(this.target);
                return;
            case 1:
                WalletEngine2.notifyChanged(this.target);
                return;
            default:
                WalletEngine2.notifyFailed(this.target);
                return;
        }
    }
}
