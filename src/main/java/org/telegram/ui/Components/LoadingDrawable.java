/*
 * Fills a rounded rectangle with a three-stop gradient that slides horizontally and repeats,
 * optionally outlining it with a second gradient. While visible, it redraws itself every frame.
 * start is taken on the first draw, and disappear records a time after which alpha falls linearly
 * to zero over 320 ms. Once that time has passed, draw returns early and stops requesting frames.
 * The gradients are built lazily from the current rect width and the colors from setColors.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A rounded area with a moving shimmer (and an optional outline) that fades out once told to disappear. */
public class LoadingDrawable extends Drawable {
    private static final long DISAPPEAR_MS = 320;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean stroke;
    public long start = -1;
    public long disappearStart = -1;
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private float radius;
    private int userAlpha = 255;
    private int color1;
    private int color2;
    private int strokeColor1;
    private int strokeColor2;
    private LinearGradient gradient;
    private LinearGradient strokeGradient;

    public LoadingDrawable() {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int color1, int color2, int strokeColor1, int strokeColor2) {
        this.color1 = color1;
        this.color2 = color2;
        this.strokeColor1 = strokeColor1;
        this.strokeColor2 = strokeColor2;
        // Dropping the gradients makes the next draw rebuild them with the new colors.
        gradient = null;
        strokeGradient = null;
    }

    public void setRect(RectF value) {
        // Changing the rect does not rebuild the gradients, so their period stays the width they
        // were built with.
        rect.set(value);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void disappear() {
        // Only the first call counts; later calls keep the original start time.
        if (disappearStart < 0) {
            disappearStart = SystemClock.elapsedRealtime();
            invalidateSelf();
        }
    }

    public boolean isDisappearing() {
        return disappearStart >= 0 && SystemClock.elapsedRealtime() - disappearStart < DISAPPEAR_MS;
    }

    public boolean isDisappeared() {
        return disappearStart >= 0 && SystemClock.elapsedRealtime() - disappearStart >= DISAPPEAR_MS;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isDisappeared()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (start < 0) {
            start = now;
        }
        if (gradient == null) {
            // The width is clamped to at least 1, so the gradient has a nonzero span even before a
            // rect is set.
            float w = Math.max(1, rect.width());
            gradient = new LinearGradient(0, 0, w, 0, new int[]{color1, color2, color1}, null, Shader.TileMode.REPEAT);
            strokeGradient = new LinearGradient(0, 0, w, 0, new int[]{strokeColor1, strokeColor2, strokeColor1}, null, Shader.TileMode.REPEAT);
        }
        // The shift cycles every 1200 ms across twice the rect width. For example, 300 ms into a
        // cycle on a 200px rect shifts by 300/1200 × 400 = 100px, and REPEAT tiling wraps the
        // pattern.
        float shift = ((now - start) % 1200) / 1200f * rect.width() * 2;
        matrix.setTranslate(rect.left + shift, 0);
        gradient.setLocalMatrix(matrix);
        strokeGradient.setLocalMatrix(matrix);
        int alpha = userAlpha;
        if (disappearStart >= 0) {
            // For example, 160 ms into disappearing with a base alpha of 255 gives 255 × (1 −
            // 0.5), which is about 127.
            alpha = (int) (userAlpha * (1f - Math.min(1f, (now - disappearStart) / (float) DISAPPEAR_MS)));
        }
        paint.setShader(gradient);
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (stroke) {
            strokePaint.setShader(strokeGradient);
            strokePaint.setAlpha(alpha);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
        // Invalidating from draw keeps the shimmer running; it stops only once isDisappeared is
        // true.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // userAlpha is the base that the fade-out scales down from on each draw.
        userAlpha = alpha;
        paint.setAlpha(alpha);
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
