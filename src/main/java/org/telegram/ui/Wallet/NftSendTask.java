/*
 * Starts an emulated NFT transfer through the owning account's engine, using the target address,
 * the NFT's own address and a message. The result goes to an NftSendCallback that wraps the
 * caller's callback. A cancel set before run means nothing is sent.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class NftSendTask implements Runnable {
    public final ResponseCallback callback;
    public final String message;
    public final String toAddress;
    public final WalletAccount owner;
    public final TL_wallet.nftItem nft;
    public Runnable pending;
    /**
     * Volatile so a cancel set from another thread is seen by run; once it is true, run starts
     * nothing.
     */
    public volatile boolean cancelled;

    public NftSendTask(WalletAccount account, String toAddress, TL_wallet.nftItem nft, String message, ResponseCallback callback) {
        this.owner = account;
        this.toAddress = toAddress;
        this.nft = nft;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final synchronized void run() {
        if (cancelled) {
            return;
        }
        // Keeps the Runnable returned by the engine in pending for the request that is in flight.
        pending = owner.engine.emulateSendNFT(toAddress, nft.address, message, new NftSendCallback(this, nft, message, callback, 4));
    }
}
