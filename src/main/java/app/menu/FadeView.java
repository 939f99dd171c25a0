/*
 * Paints gradients of one theme colour over content. At the top, the colour fades from opaque at
 * the edge to clear over fadeZoneTop plus an offset; at the bottom, it goes from clear to opaque
 * inside a band. Each setter stores a size and redraws. OffsetHelper shifts the end of the top
 * gradient and redraws the enclosing view. Zones of zero or less draw nothing.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;

/**
 * Fades list content into the background colour: over fadeZoneTop at the top and over
 * fadeHeightBottom at the end of fadeZoneBottom at the bottom.
 */
public class FadeView extends View {
    public final Paint paint = new Paint();
    public final OffsetHelper offsetHelper = new OffsetHelper();
    public int colorKey = Theme.key_windowBackgroundWhite;
    public int fadeZoneTop;
    public int fadeZoneBottom;
    public int fadeHeightBottom;

    public FadeView(Context context) {
        super(context);
    }

    public void setupColorKey(int colorKey) {
        this.colorKey = colorKey;
        invalidate();
    }

    public void setFadeZoneTop(int height) {
        fadeZoneTop = height;
        invalidate();
    }

    public void setFadeZoneBottom(int height) {
        fadeZoneBottom = height;
        invalidate();
    }

    public void setFadeHeightBottom(int height) {
        fadeHeightBottom = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = Theme.getColor(colorKey);
        // Keeps the same RGB with alpha 0, so the gradient fades the colour without darkening
        // toward black.
        int clear = color & 0x00FFFFFF;
        float offset = offsetHelper.offset;
        if (fadeZoneTop > 0) {
            paint.setShader(new LinearGradient(0, 0, 0, fadeZoneTop + offset, color, clear, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), fadeZoneTop + offset, paint);
        }
        if (fadeZoneBottom > 0) {
            float top = getHeight() - fadeZoneBottom;
            // Example: with height 1000, fadeZoneBottom 200 and fadeHeightBottom 50, the fade runs
            // from 800 to 850, and CLAMP keeps 850 to 1000 fully opaque.
            float solid = top + fadeHeightBottom;
            paint.setShader(new LinearGradient(0, top, 0, solid, clear, color, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top, getWidth(), getHeight(), paint);
        }
        // The shader is cleared so each draw starts from a plain paint.
        paint.setShader(null);
    }

    /** Shifts the top fade (for example under a collapsing header). */
    public final class OffsetHelper {
        public float offset;

        public void setOffset(float offset, boolean animated) {
            this.offset = offset;
            invalidate();
        }
    }
}
