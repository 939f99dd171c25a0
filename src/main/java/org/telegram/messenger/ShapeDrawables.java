/*
 * Provides a Drawable that fills a rounded rect with its own Paint. The intrinsic size is size
 * plus padding on each side. draw instead uses the current bounds inset by padding, so the shape
 * follows whatever bounds it is given. Alpha and color filter go straight to the paint.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Drawables of simple shapes. */
public class ShapeDrawables {
    /** A filled rounded rect of a given size (px), drawn inset by its padding. */
    public static class RoundedShape extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float size;
        private int padding;
        private final RectF rect = new RectF();

        /**
         * Each setter invalidates the drawable so it is drawn again with the new value.
         */
        public void setSize(float size) {
            this.size = size;
            invalidateSelf();
        }

        public void setPadding(int padding) {
            this.padding = padding;
            invalidateSelf();
        }

        @Override
        public int getIntrinsicWidth() {
            // Size is truncated before padding is added: a size of 20.7 with padding 4 gives 20 +
            // 8 = 28 px.
            return (int) size + padding * 2;
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) size + padding * 2;
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            rect.inset(padding, padding);
            // The radius is half the shorter side, so square bounds give a circle and wider ones a
            // pill; 40×24 after the inset gives radius 12.
            float r = Math.min(rect.width(), rect.height()) / 2f;
            canvas.drawRoundRect(rect, r, r, paint);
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
            return PixelFormat.TRANSLUCENT;
        }
    }
}
