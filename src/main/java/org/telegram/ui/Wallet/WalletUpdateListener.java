/*
 * Copies each frame's spring value into the screen's progress and re-lays out the header to match.
 */
package org.telegram.ui.Wallet;

/** Kind 2: the header progress spring of a wallet screen. */
public final class WalletUpdateListener implements q1.d {
    public final CollapsingHeaderFragment screen;
    public final int kind;

    public WalletUpdateListener(CollapsingHeaderFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void a(q1.f_2 animation, float value, float velocity) {
        screen.progress = value;
        screen.updateLayout();
    }
}
