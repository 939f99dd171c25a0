/*
 * Forwards the answer to a wallet state request for one address to a CanvasSurface on the UI
 * thread, then runs the follow-up.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLObject;

/** Answer to the state request of another address. */
public final class WalletTransferCallback implements ResponseCallback {
    public final WalletAccount manager;
    public final CanvasSurface listener;
    public final String address;
    public final Runnable callback;

    public WalletTransferCallback(WalletAccount manager, CanvasSurface listener, String address, Runnable callback) {
        this.manager = manager;
        this.listener = listener;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void onResult(Object response, Object error) {
        // Both steps run on the UI thread. callback runs even when response is null or not a
        // TLObject, so the caller always gets its follow-up.
        AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLObject) {
                listener.onWalletInfo(address, (TLObject) response);
            }
            callback.run();
        });
    }
}
