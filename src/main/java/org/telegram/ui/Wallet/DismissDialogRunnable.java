/*
 * Dismisses the first sheet in a shared array after attaching a PeerDismissListener for the stored
 * peer address, so that listener handles the close. Mode 0 gives the listener variant 0, and every
 * other mode gives it variant 1.
 */
package org.telegram.ui.Wallet;

import org.telegram.tgnet.tl.TL_wallet;

public final class DismissDialogRunnable implements Runnable {
    public final WalletSheet[] dialogs;
    public final TL_wallet.walletTransactionPeerAddress peerAddress;
    public final int mode;

    public DismissDialogRunnable(WalletSheet[] dialogs, TL_wallet.walletTransactionPeerAddress peerAddress, int mode) {
        this.mode = mode;
        this.dialogs = dialogs;
        this.peerAddress = peerAddress;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                dialogs[0].setOnDismissListener(new PeerDismissListener(peerAddress, 0));
                dialogs[0].dismiss();
                break;
            }
            default: {
                dialogs[0].setOnDismissListener(new PeerDismissListener(peerAddress, 1));
                dialogs[0].dismiss();
                break;
            }
        }
    }
}
