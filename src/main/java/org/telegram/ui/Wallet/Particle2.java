/*
 * Plain mutable holder with no behaviour. Every field starts at zero, opacity and color included,
 * until it is set.
 */
package org.telegram.ui.Wallet;

/** One particle of a ParticleEmitter. */
public final class Particle2 {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float size;
    public float lifetime;
    public float age;
    public float damping;
    public float rotation;
    public float rotationSpeed;
    public float opacity;
    public int color;
}
