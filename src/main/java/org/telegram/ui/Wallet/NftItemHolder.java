/*
 * Declares no methods and only holds the home fragment and NFT item it is built with, as an
 * NftItemCallback.
 */
package org.telegram.ui.Wallet;

import app.nft.NftItemCallback;
import org.telegram.tgnet.tl.TL_wallet;

public final class NftItemHolder implements NftItemCallback {
    public final WalletHomeFragment fragment;
    public final TL_wallet.nftItem item;

    public NftItemHolder(WalletHomeFragment walletHomeFragment, TL_wallet.nftItem nftitem) {
        this.fragment = walletHomeFragment;
        this.item = nftitem;
    }
}
