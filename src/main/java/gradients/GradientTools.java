package gradients;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * The premium background gradient (blue to violet to pink to orange, corner to corner). setBounds
 * places it over a box; paint draws it.
 */
public class GradientTools {
    public static final int[] COLORS = {0xFF6B93FF, 0xFF8878FF, 0xFFE46ACE, 0xFFF4AD58};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final LinearGradient shader;

    public GradientTools() {
        // A unit gradient from the top-left to the bottom-right corner, scaled by setBounds.
        shader = new LinearGradient(0, 0, 1, 1, COLORS, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /** The gradient covers left..right x top..bottom, moved by (dx, dy). */
    public void setBounds(int left, float dy, int top, int right, float dx, int bottom) {
        float width = Math.max(1f, right - left);
        float height = Math.max(1f, bottom - top);
        matrix.reset();
        matrix.setScale(width, height);
        matrix.postTranslate(left + dx, top + dy);
        shader.setLocalMatrix(matrix);
    }
}
