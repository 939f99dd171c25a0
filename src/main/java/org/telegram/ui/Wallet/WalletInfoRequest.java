/*
 * Receives a Runnable callback and starts one of two lookups for the address. Kind 0 sends a
 * toncenter walletInformation API request whose reply goes to WalletBalanceCallback. Any other
 * kind asks the manager for the account state through WalletTransferCallback. Both paths pass the
 * same manager, listener, address and callback on to the next step.
 */
package org.telegram.ui.Wallet;

import android.net.Uri;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_toncenter;

public final class WalletInfoRequest implements ResultReceiver {
    public final WalletAccount manager;
    public final String address;
    public final CanvasSurface listener;
    public final int kind;

    public WalletInfoRequest(WalletAccount manager, String address, CanvasSurface listener, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.address = address;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object callback) {
        switch (kind) {
            case 0 -> sendConfigRequest((Runnable) callback);
            default -> manager.requestState(address, new WalletTransferCallback(manager, listener, address, (Runnable) callback));
        }
    }

    private void sendConfigRequest(Runnable callback) {
        TL_toncenter.performApiRequest req = new TL_toncenter.performApiRequest();
        req.endpoint = "/api/v3/walletInformation";
        // The address is URI-encoded so that reserved characters cannot break the query string.
        req.query = "address=" + Uri.encode(address) + "&use_v2=false";
        int currentAccount = manager.currentAccount;
        // The manager's account selects both the connection and the request flags.
        ConnectionsManager.getInstance(currentAccount).sendRequestTyped(req, new requests.RequestType(3), new WalletBalanceCallback(this.manager, listener, address, callback, 0), AccountManager.getInstance(currentAccount).requestFlags, 0);
    }
}
