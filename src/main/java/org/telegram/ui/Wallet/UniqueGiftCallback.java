package org.telegram.ui.Wallet;

/** Transfer action of a unique gift opened from the wallet; see GiftItemHolder. */
public interface UniqueGiftCallback {
}
