package org.telegram.ui.Wallet;

/** Kind 0: a press of a chat wallet card redraws it. */
public final class PressCallback implements Runnable {
    public final WalletCardView2 card;
    public final int kind;

    public PressCallback(WalletCardView2 card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        card.view.invalidate();
    }
}
