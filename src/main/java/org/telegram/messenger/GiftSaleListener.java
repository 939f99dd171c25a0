package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_stars;

/** Told when a unique gift was sold to a peer; confirmed when the sale went through. */
public interface GiftSaleListener {
    void onGiftSold(TL_stars.TL_starGiftUnique gift, long peerId, boolean confirmed);
}
