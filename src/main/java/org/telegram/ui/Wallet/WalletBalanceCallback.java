/*
 * Handles the answer to a walletInformation request for one address, on the UI thread wherever it
 * came from. A TLObject answer goes to listener.onWalletInfo; anything else is logged. In both
 * cases callback runs last.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLObject;

/** Answer to the walletInformation query of an address. */
public final class WalletBalanceCallback implements ResponseCallback {
    public final int kind;
    public final WalletAccount manager;
    public final CanvasSurface listener;
    public final String address;
    public final Runnable callback;

    public WalletBalanceCallback(WalletAccount manager, CanvasSurface listener, String address, Runnable callback, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void onResult(Object response, Object error) {
        AndroidUtilities.runOnUIThread(() -> {
            // The error argument is never read. Any answer that is not a TLObject counts as a
            // failure.
            if (response instanceof TLObject) {
                listener.onWalletInfo(address, (TLObject) response);
            } else {
                WalletAccount.log("walletInformation failed for " + address);
            }
            // Runs after success and after failure alike, so a caller waiting on it always
            // continues.
            callback.run();
        });
    }
}
