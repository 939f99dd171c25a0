/*
 * Paints a GlassDrawable in three steps: an optional shadow, then the live layer snapshot clipped
 * to the shape and shifted by the host offset, then a tint fill on top. At partial host alpha the
 * content and tint go into one alpha layer so they fade together. A host alpha of zero draws
 * nothing.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.telemetry.Particle2;

import org.telegram.ui.ActionBar.Theme;

import app.paint.PaintValue;

public final class ShadowPainter extends Particle2 {
    public final GlassDrawable owner;
    public final Paint fillPaint;
    public final Paint shadowPaint;

    public ShadowPainter(GlassDrawable glassDrawable) {
        this.owner = glassDrawable;
        this.fillPaint = new Paint(1);
        Paint paint = new Paint(1);
        // Starts fully transparent; only its shadow layer is configured later.
        paint.setColor(0);
        this.shadowPaint = paint;
    }

    @Override
    public final void draw(Canvas canvas, PaintValue liveLayerSnapshot) {
        GlassDrawable glassDrawable = this.owner;
        GlassShape shape = glassDrawable.shape;
        int alpha = glassDrawable.alpha;
        if (alpha == 0) {
            return;
        }
        int tintColor = Theme.r1(1.0f, glassDrawable.tintColor);
        // The shadow is drawn only at full host alpha, so a partial alpha skips it rather than
        // fading it.
        if (Color.alpha(glassDrawable.shadowColor) > 0 && alpha == 255) {
            float shadowAlpha = glassDrawable.shadowAlpha;
            if (shadowAlpha > 0.0f) {
                float shadowRadius = glassDrawable.shadowRadius;
                float shadowDy = glassDrawable.shadowDy;
                int shadowColor = Theme.r1(shadowAlpha, glassDrawable.shadowColor);
                Paint paint = this.shadowPaint;
                paint.setShadowLayer(shadowRadius, 0.0f, shadowDy, shadowColor);
                shape.fillShadow(canvas, paint, glassDrawable.shadowSpread);
            }
        }
        // The shifted edges move the shape bounds by the host offset, e.g. left 10 with offsetX 4
        // gives 14.
        Rect rect = shape.bounds;
        float left = rect.left;
        float offsetX = glassDrawable.offsetX;
        float shiftedLeft = left + offsetX;
        float top = rect.top;
        float offsetY = glassDrawable.offsetY;
        float shiftedTop = top + offsetY;
        float right = rect.right;
        float shiftedRight = right + offsetX;
        float bottom = rect.bottom;
        float shiftedBottom = bottom + offsetY;
        boolean translucent = alpha != 255;
        // The layer covers the unshifted bounds and is restored last, after the tint.
        if (translucent) {
            canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        canvas.save();
        canvas.clipPath(shape.path);
        // The two translations net to minus the offset, so the snapshot region read at the shifted
        // bounds lands on the shape. For example, left 10 with offset 4 gives a net shift of -4.
        canvas.translate(rect.left, rect.top);
        canvas.translate(-shiftedLeft, -shiftedTop);
        liveLayerSnapshot.drawRegion(canvas, shiftedLeft, shiftedTop, shiftedRight, shiftedBottom);
        // Restoring here ends the clip and translations before the tint is drawn in plain canvas
        // coordinates.
        canvas.restore();
        if (Color.alpha(tintColor) > 0) {
            Paint paint2 = this.fillPaint;
            paint2.setColor(tintColor);
            shape.fill(canvas, paint2);
        }
        if (translucent) {
            canvas.restore();
        }
    }
}
