package projection;

import android.graphics.Camera;
import android.graphics.Matrix;

/** Projects a card rectangle tilted in 3D (degrees around X and Y, about its centre) onto the screen plane. */
public final class CardProjection {
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();

    /**
     * Writes the projected corners (top-left, top-right, bottom-right, bottom-left) into out[8].
     * With inverse set, the points are mapped back through the inverted projection instead.
     */
    public void project(int width, int height, float rotationX, float rotationY, boolean inverse, float[] out) {
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-width / 2f, -height / 2f);
        matrix.postTranslate(width / 2f, height / 2f);
        if (inverse) matrix.invert(matrix);
        out[0] = 0; out[1] = 0;
        out[2] = width; out[3] = 0;
        out[4] = width; out[5] = height;
        out[6] = 0; out[7] = height;
        matrix.mapPoints(out);
    }
}
