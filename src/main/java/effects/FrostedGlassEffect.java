/*
 * Fills its bounds with a single colour whose opacity is scaled by progress, which callers push in
 * through setProgress.
 */
package effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The frost over a glass menu: a milky veil whose strength follows the menu's opening progress.
 */
public final class FrostedGlassEffect extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int color;
    public float progress;

    public FrostedGlassEffect(int color) {
        this.color = color;
    }

    public void setProgress(float progress) {
        // An unchanged value returns early, so repeated identical updates during an animation
        // trigger no redraw.
        if (this.progress == progress) return;
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // setColor resets the alpha, so it must come before setAlpha. With color 0x80FFFFFF and
        // progress 0.5, the alpha is 128 × 0.5 = 64. Progress outside 0..1 is clamped.
        paint.setColor(color);
        paint.setAlpha((int) (Math.max(0, Math.min(1, progress)) * (color >>> 24)));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
