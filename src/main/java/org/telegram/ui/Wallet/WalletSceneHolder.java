package org.telegram.ui.Wallet;

import org.telegram.tgnet.tl.TL_wallet;

/** Keeps the sticker scene of a profile's wallet card until it is destroyed. */
public final class WalletSceneHolder {
    public final WalletScene scene;
    public boolean destroyed;

    public WalletSceneHolder(WalletScene scene) {
        this.scene = scene;
    }

    public final void setCard(TL_wallet.card card) {
        scene.cardData = card;
        scene.invalidateLayout();
    }
}
