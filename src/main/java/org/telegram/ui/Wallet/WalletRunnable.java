package org.telegram.ui.Wallet;

import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Kind 4 disconnects a TON Connect session. Kind 8 ends a bot wallet request that waited too long
 * for the wallet to load.
 */
public final class WalletRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public WalletRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((RequestSender) first).disconnect((TL_wallet.tonConnectSession) second, (ResultReceiver) third);
            return;
        }
        boolean[] done = (boolean[]) second;
        if (!done[0]) {
            done[0] = true;
            WalletDialogs.pendingRequests.remove(first);
            ((ConnectCallback) third).onComplete();
        }
    }
}
