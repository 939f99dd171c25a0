/*
 * Receives the fee estimate or error for sending an NFT and passes it to callback unless task was
 * cancelled first. The cancel check and the clearing of task.pending happen under the task's
 * monitor, so they cannot interleave with other blocks synchronized on the same task.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

/** Passes the cost estimate of sending an NFT on, unless the send task was cancelled. */
public final class NftSendCallback {
    public final int kind;
    public final NftSendTask task;
    public final TL_wallet.nftItem nft;
    public final String message;
    public final ResponseCallback callback;

    public NftSendCallback(NftSendTask task, TL_wallet.nftItem nft, String message, ResponseCallback callback, int kind) {
        this.kind = kind;
        this.task = task;
        this.nft = nft;
        this.message = message;
        this.callback = callback;
    }

    public final void onResult(Long fee, String error) {
        synchronized (task) {
            if (task.cancelled) {
                return;
            }
            task.pending = null;
        }
        // Called outside the lock, so the task is not held while the callback runs.
        callback.onResult(fee, error);
    }
}
