package org.telegram.ui.Wallet;

import android.content.Context;

/** The wallet card of the home screen; its NFT stickers are handled by the fragment's CardRotationState. */
public final class NftCardView extends CardView {
    public final WalletHomeFragment fragment;

    public NftCardView(WalletHomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
