package org.telegram.ui;

/** The confirm step of a schedule screen; owner links it to the screen's delegate. */
public class StickerAnimator {
    public final Particle owner;

    public StickerAnimator(Particle owner) {
        this.owner = owner;
    }
}
