package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLObject;

/** Receives what the server knows about a wallet address. */
public interface CanvasSurface {
    void onWalletInfo(String address, TLObject info);
}
