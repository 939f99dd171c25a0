/*
 * A Runnable that forwards a shared AtomicBoolean and a ResponseCallback to one of three static
 * WalletEngine2 helpers, chosen by action: 0 calls completeOnce, 1 calls abortOnce, and any other
 * value calls expireOnce. All three receive the same flag and callback instances that were given
 * at construction.
 */
package org.telegram.ui.Wallet;

import java.util.concurrent.atomic.AtomicBoolean;

import org.telegram.messenger.ResponseCallback;

public final class WalletEngineTask2 implements Runnable {
    public final AtomicBoolean flag;
    public final ResponseCallback callback;
    public final int action;

    public WalletEngineTask2(AtomicBoolean atomicBoolean, ResponseCallback responseCallback, int i) {
        this.action = i;
        this.flag = atomicBoolean;
        this.callback = responseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                WalletEngine2.completeOnce(this.flag, this.callback);
                return;
            case 1:
                WalletEngine2.abortOnce(this.flag, this.callback);
                return;
            default:
                WalletEngine2.expireOnce(this.flag, this.callback);
                return;
        }
    }
}
