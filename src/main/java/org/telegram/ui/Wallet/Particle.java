package org.telegram.ui.Wallet;

/** Spark of a sticker hitting the card. */
public final class Particle {
    public float x;
    public float y;
    public float vx;
    public float vy;
    public float angle;
    public float size;
    public float age;
    public float life;
}
