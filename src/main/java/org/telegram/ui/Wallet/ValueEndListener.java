package org.telegram.ui.Wallet;

/** Springs of a chat wallet card: kind 0 its press scale, kind 2 its scale settling back. */
public final class ValueEndListener implements q1.d {
    public final WalletCardView2 card;
    public final int kind;

    public ValueEndListener(WalletCardView2 card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void a(q1.f_2 animation, float value, float velocity) {
        if (kind == 0) {
            card.cardScale = value;
        } else {
            card.baseScale = value;
        }
        card.view.invalidate();
    }
}
