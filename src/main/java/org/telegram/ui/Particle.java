package org.telegram.ui;

/** Hands the day picked on a schedule screen (fragment) back to the chat. */
public class Particle {
    public final WalletScene fragment;

    public Particle(WalletScene fragment) {
        this.fragment = fragment;
    }
}
