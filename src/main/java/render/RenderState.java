package render;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** The state of one drawing pass: the canvas drawn into and its display matrix. */
public final class RenderState {
    public Matrix matrix = new Matrix();
    public Canvas canvas;
}
