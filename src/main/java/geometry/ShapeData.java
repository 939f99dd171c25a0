package geometry;

/** The shared unit quad (two triangles, x/y pairs) that shape drawing starts from. */
public final class ShapeData {
    public static final float[] vertices = {
            0f, 0f, 1f, 0f, 0f, 1f,
            1f, 0f, 1f, 1f, 0f, 1f,
    };

    private ShapeData() {
    }
}
