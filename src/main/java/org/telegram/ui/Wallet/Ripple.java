package org.telegram.ui.Wallet;

/** Ring spreading from where a sticker hit the card. */
public final class Ripple {
    public float x;
    public float y;
    public float age;
}
