package sprites;

/**
 * One particle of a sprite burst: position, velocity and life left.
 */
public final class Sprite {
    public float x;
    public float y;
    public float life;
}
