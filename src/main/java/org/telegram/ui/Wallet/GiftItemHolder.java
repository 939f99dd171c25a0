/*
 * Keeps a home fragment, a unique gift and its NFT item together for a gift callback. transfer
 * builds a DelayedClickListener of kind 11 from the sheet and the item, and fires its click
 * immediately with a null view.
 */
package org.telegram.ui.Wallet;

import app.nft.UniqueGiftCallback;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;

public final class GiftItemHolder implements UniqueGiftCallback {
    public final WalletHomeFragment fragment;
    public final TL_stars.TL_starGiftUnique gift;
    public final TL_wallet.nftItem item;

    public GiftItemHolder(WalletHomeFragment walletHomeFragment, TL_stars.TL_starGiftUnique tL_starGiftUnique, TL_wallet.nftItem nftitem) {
        this.fragment = walletHomeFragment;
        this.gift = tL_starGiftUnique;
        this.item = nftitem;
    }

    @Override
    public void transfer(android.app.Dialog sheet) {
        new org.telegram.ui.DelayedClickListener(11, sheet, item).onClick(null);
    }
}
