package paint;

/**
 * A paint brush: its size as a fraction of the canvas.
 */
public final class Brush {
    public float size;

    public Brush(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
