/*
 * Background drawable that fills a rounded rectangle or a circle in one colour and, while the view
 * is pressed or selected, paints a second colour over the same shape. The drawable's alpha scales
 * both layers. setColor, setRadii, setAlpha and a state change each invalidate it.
 */
package org.telegram.ui.Cells;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Selector: a fill colour, plus a pressed colour drawn over it while pressed; radius -1 is a circle. */
public class CellBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight values, an x and a y radius for each corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect reads.
     */
    private final float[] radii = new float[8];
    public int color;
    public int pressedColor;
    public final boolean circle;
    public boolean pressed;
    private int alpha = 255;

    public CellBackground(int color, int pressedColor, int radius) {
        this.color = color;
        this.pressedColor = pressedColor;
        // Any negative radius turns on circle mode. setRadii then clamps it to 0, and draw ignores
        // the radii for circles.
        this.circle = radius < 0;
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] r = {topLeft, topRight, bottomRight, bottomLeft};
        for (int a = 0; a < 4; a++) {
            radii[a * 2] = radii[a * 2 + 1] = Math.max(0, r[a]);
        }
        invalidateSelf();
    }

    public void setColor(int value, boolean forPressed) {
        if (forPressed) {
            pressedColor = value;
        } else {
            color = value;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        path.reset();
        if (circle) {
            // Draws the largest circle centred in the bounds, so bounds of 100x40 give a radius of
            // 20.
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        if (color != 0) {
            paint.setColor(color);
            // setColor resets the paint's alpha, so the scaled alpha has to be set after it. A
            // colour alpha of 128 with a drawable alpha of 128 draws at 128*128/255 = 64.
            paint.setAlpha((color >>> 24) * alpha / 255);
            canvas.drawPath(path, paint);
        }
        if (pressed && pressedColor != 0) {
            paint.setColor(pressedColor);
            paint.setAlpha((pressedColor >>> 24) * alpha / 255);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean value = false;
        for (int s : state) {
            // The selected state counts as pressed, so both states show the pressed colour.
            if (s == android.R.attr.state_pressed || s == android.R.attr.state_selected) {
                value = true;
            }
        }
        // Returning false when nothing changed avoids a needless redraw.
        if (value == pressed) {
            return false;
        }
        pressed = value;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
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
