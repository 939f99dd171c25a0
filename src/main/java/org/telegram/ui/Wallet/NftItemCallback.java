package org.telegram.ui.Wallet;

/** Sell action of an NFT opened from the wallet; see NftItemHolder. */
public interface NftItemCallback {
}
