package org.telegram.ui;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.WalletAccount;

/** Work queued off the UI thread; kind 26 applies updates that came with a wallet reply. */
public class QueuedRunnable implements Runnable {
    public final int kind;
    public final WalletAccount owner;
    public final TLRPC.Updates updates;

    public QueuedRunnable(int kind, WalletAccount owner, TLRPC.Updates updates) {
        this.kind = kind;
        this.owner = owner;
        this.updates = updates;
    }

    @Override
    public void run() {
        if (kind == 26) {
            AccountManager.getInstance(owner.currentAccount).processUpdates(updates, false);
        }
    }
}
