package org.telegram.ui.Components;

import android.view.View;

import org.telegram.ui.Wallet.WalletCardView2;

/** Kind 2: a wallet card's diamond plays while its row is attached, and the tilt sensor forgets the row once detached. */
public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final WalletCardView2 card;
    public final View row;

    public AttachStateListener(int kind, WalletCardView2 card, View row) {
        this.kind = kind;
        this.card = card;
        this.row = row;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        card.diamond.start();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        card.diamond.stop();
        card.tiltHelper.lastSeen.remove(row);
    }
}
