/*
 * Draws the drop shadow and base fill behind a GlassDrawable's shape. When the shape needs a path,
 * it draws that path with a paint carrying a shadow layer. Otherwise it builds a nine-patch from
 * the fill color, corner radii and shadow settings, and caches it under a hash of those inputs.
 * The nine-patch is rebuilt only when that hash changes. draw picks a background color from the
 * snapshot and forwards a combined color to drawShadow, which callers may also invoke directly.
 */
package app.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import app.telemetry.AlertDialogs;
import app.telemetry.Particle2;

import org.telegram.ui.ActionBar.Theme;

import ui.blur.ValueState;

import app.paint.ColorValue;
import app.paint.PaintValue;

public final class NinePatchShadowDrawer extends Particle2 {
    public NinePatchDrawable drawable;
    /**
     * One-slot holder handed to the nine-patch factory on every rebuild.
     */
    public final Bitmap[] bitmapHolder;
    /**
     * Hash of the inputs that produced the cached drawable, compared on each call.
     */
    public long cacheKey;
    public final Paint paint;
    public final GlassDrawable owner;
    public final Rect padding;
    public final ValueState keyBuilder;

    public NinePatchShadowDrawer(GlassDrawable glassDrawable) {
        this.owner = glassDrawable;
        this.keyBuilder = new ValueState();
        this.paint = new Paint(1);
        this.padding = new Rect();
        this.bitmapHolder = new Bitmap[1];
    }

    @Override
    public final void draw(Canvas canvas, PaintValue liveLayerSnapshot) {
        int backgroundColor;
        PaintValue value = GlassDrawable.unwrap(liveLayerSnapshot);
        GlassDrawable glassDrawable = this.owner;
        // A fully opaque tint, or a snapshot that is not a plain color, uses background 0.
        // Otherwise the snapshot color goes into i0.a_2.k together with the tint.
        if (Color.alpha(glassDrawable.tintColor) == 255 || !(value instanceof ColorValue)) {
            backgroundColor = 0;
        } else {
            backgroundColor = ((ColorValue) value).color;
        }
        drawShadow(canvas, i0.a_2.k(glassDrawable.tintColor, backgroundColor));
    }

    public final void drawShadow(Canvas canvas, int i) {
        GlassDrawable glassDrawable = this.owner;
        GlassShape shape = glassDrawable.shape;
        // Nothing is drawn when both the fill color and the shadow color are fully transparent.
        if (Color.alpha(i) == 0 && Color.alpha(glassDrawable.shadowColor) == 0) {
            return;
        }
        if (shape.needsPath()) {
            // The host alpha scales the fill. The shadow is scaled by the host alpha times
            // shadowAlpha, e.g. alpha 255 with shadowAlpha 0.5 passes 0.5.
            int fillColor = Theme.r1(glassDrawable.alpha / 255.0f, i);
            Paint paint = this.paint;
            paint.setColor(fillColor);
            int shadowColor = Theme.r1((glassDrawable.alpha / 255.0f) * glassDrawable.shadowAlpha, glassDrawable.shadowColor);
            // The paint is reused between calls, so a stale shadow layer must be cleared when the
            // shadow is transparent.
            if (Color.alpha(shadowColor) != 0) {
                paint.setShadowLayer(glassDrawable.shadowRadius, 0.0f, glassDrawable.shadowDy, shadowColor);
            } else {
                paint.clearShadowLayer();
            }
            canvas.drawPath(shape.path, paint);
            return;
        }
        ValueState valueState = this.keyBuilder;
        // The builder is reset before mixing so each key depends only on this call's inputs.
        valueState.hash = 0L;
        valueState.enabled = false;
        valueState.mixHash(i);
        valueState.mixHash(glassDrawable.shadowColor);
        for (float f : shape.radii) {
            valueState.mixFloat(f);
        }
        valueState.mixFloat(glassDrawable.shadowRadius);
        // Zero is mixed in beside the radius and dy, the same three values the path branch passes
        // to setShadowLayer.
        valueState.mixFloat(0.0f);
        valueState.mixFloat(glassDrawable.shadowDy);
        // If the builder flagged itself enabled while mixing, the key becomes -1; otherwise the
        // accumulated hash is used.
        long key = valueState.enabled ? -1L : valueState.hash;
        NinePatchDrawable ninePatchDrawable = this.drawable;
        Rect rect = this.padding;
        // The nine-patch and its padding rect are rebuilt only on first use or when the key
        // differs from the cached one.
        if (ninePatchDrawable == null || this.cacheKey != key) {
            this.cacheKey = key;
            // An opaque fill color is passed as it is; any translucent one is passed as 1.
            int patchColor = Color.alpha(i) == 255 ? i : 1;
            ninePatchDrawable = AlertDialogs.createShadowPatch(this.bitmapHolder, i, shape.radii, glassDrawable.shadowRadius, glassDrawable.shadowColor, glassDrawable.shadowDy, patchColor);
            ninePatchDrawable.getPadding(rect);
            this.drawable = ninePatchDrawable;
        }
        Rect bounds = shape.bounds;
        // The bounds grow by the patch padding on each side so the shape sits inside the padded
        // area. For example, left 10 and right 110 with padding 8 become 2 and 118.
        ninePatchDrawable.setBounds(bounds.left - rect.left, bounds.top - rect.top, bounds.right + rect.right, bounds.bottom + rect.bottom);
        ninePatchDrawable.setAlpha(glassDrawable.alpha);
        ninePatchDrawable.draw(canvas);
    }
}
