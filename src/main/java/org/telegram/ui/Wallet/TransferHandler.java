package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

/** Receives a prepared transfer, or why it could not be prepared. */
public interface TransferHandler {
    void onTransferResult(TL_wallet.sendTransfer transfer, TLRPC.TL_error error, String message);
}
