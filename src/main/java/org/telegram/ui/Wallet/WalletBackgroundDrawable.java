/*
 * Paints its whole bounds with one vertical linear gradient between two fixed colours. The shader
 * is rebuilt whenever the bounds change, so the gradient always spans the current top to bottom.
 * Alpha and the colour filter go straight to the paint.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** Blue backdrop of the receive sheet, lighter at the top. */
public final class WalletBackgroundDrawable extends Drawable {
    private final Paint paint = new Paint();

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The shader is set only here, so until the first bounds change the paint draws without a
        // gradient.
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, -11418385, -12207881, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
