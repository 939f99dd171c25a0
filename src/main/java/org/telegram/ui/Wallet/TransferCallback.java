/*
 * Passes a response to the transfer handler: the result is cast to a send-transfer object, the
 * error is cast to a String, and both go to onTransferResult with null as the middle argument.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class TransferCallback implements ResponseCallback {
    public final TransferHandler walletFragment;
    public final int kind;

    public TransferCallback(TransferHandler walletFragment, int kind) {
        this.kind = kind;
        this.walletFragment = walletFragment;
    }

    @Override
    public final void onResult(Object result, Object error) {
        int kind = TransferCallback.this.kind;
        // These casts throw ClassCastException if the response carries other types, while null
        // values pass through as null.
        TL_wallet.sendTransfer transfer = (TL_wallet.sendTransfer) result;
        String msg = (String) error;
        switch (kind) {
            case 0: {
                TransferCallback.this.walletFragment.onTransferResult(transfer, null, msg);
                return;
            }
        }

        TransferCallback.this.walletFragment.onTransferResult(transfer, null, msg);
    }
}
