/*
 * Picks one of three backdrops by its place in a stack of layers, keeps a rounded shape in step
 * with bounds, padding and radius, and hands drawing to one of three drawers by the backdrop's
 * kind. updateColors copies tint and shadow values from the colour provider and picks the backdrop
 * again, so layerIndex and layerCount take effect only once it runs. dirty is set on every such
 * update and cleared after each draw.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.glass.GlassColorProvider;
import app.paint.BitmapValue;
import app.paint.ColorValue;
import app.paint.PaintValue;

/**
 * A glass surface: the backdrop of its layer seen through a rounded shape, tinted and shadowed.
 * Bitmap backdrops go through a shader, colour backdrops through a cached nine-patch, live ones
 * are drawn region by region.
 */
public class GlassDrawable extends Drawable {
    public final PaintValue first;
    public final PaintValue second;
    public final PaintValue third;
    public final GlassShape shape = new GlassShape();
    public final NinePatchShadowDrawer shadowDrawer;
    public final BitmapShadowDrawer bitmapDrawer;
    public final ShadowPainter livePainter;
    public GlassColorProvider colors;
    public PaintValue background;
    public int alpha = 255;
    public int tintColor;
    public int shadowColor;
    public float shadowAlpha = 1f;
    public float shadowRadius;
    public float shadowDy;
    public float shadowSpread;
    public float offsetX;
    public float offsetY;
    public float radius;
    public final Rect padding = new Rect();
    public boolean forced;
    public boolean dirty;
    public int layerIndex;
    public int layerCount;

    public GlassDrawable(PaintValue first, PaintValue second, PaintValue third) {
        this.first = first;
        this.second = second;
        this.third = third;
        // Until updateColors runs, the first backdrop is used.
        this.background = first;
        shadowDrawer = new NinePatchShadowDrawer(this);
        bitmapDrawer = new BitmapShadowDrawer(this);
        livePainter = new ShadowPainter(this);
    }

    public static PaintValue unwrap(PaintValue value) {
        // A GlassLayer is replaced by the backdrop it returns now, one level deep; any other value
        // passes through.
        return value instanceof GlassLayer ? ((GlassLayer) value).current() : value;
    }

    public static PaintValue resolvePaint(Object background) {
        // Anything that is not a PaintValue gives null, which draw treats like a colour backdrop.
        return background instanceof PaintValue ? unwrap((PaintValue) background) : null;
    }

    public void setColorProvider(GlassColorProvider provider) {
        colors = provider;
        updateColors();
    }

    public void setColors(GlassColorProvider provider) {
        setColorProvider(provider);
    }

    public void updateColors() {
        GlassColorProvider provider = colors;
        // Without a provider the previous colours stay, but the backdrop is still picked again.
        if (provider != null) {
            tintColor = provider.getTintColor();
            shadowColor = provider.getShadowColor();
            shadowRadius = provider.getShadowRadius();
            shadowDy = provider.getShadowOffset();
        }
        // The backdrop follows the layer: the first one, the middle ones, the last one.
        background = layerCount > 1 && layerIndex == layerCount - 1 ? third : layerIndex > 0 ? second : first;
        dirty = true;
        invalidateSelf();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        updateShape();
    }

    public void setInset(int inset) {
        setPadding(inset, inset, inset, inset);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        updateShape();
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateShape();
    }

    public void updateShape() {
        Rect bounds = getBounds();
        // Padding shrinks the bounds on each side, e.g. bounds 0,0,100,40 with inset 4 give
        // 4,4,96,36.
        Rect area = new Rect(bounds.left + padding.left, bounds.top + padding.top, bounds.right - padding.right, bounds.bottom - padding.bottom);
        shape.set(area, radius);
        invalidateSelf();
    }

    public void getOutline(Outline outline) {
        // The outline follows the padded shape, not the whole bounds.
        outline.setRoundRect(shape.bounds, radius);
        outline.setAlpha(alpha / 255f);
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty shape means it was never built for the bounds, so it is built from the current
        // bounds first.
        if (shape.bounds.isEmpty()) {
            updateShape();
        }
        PaintValue value = resolvePaint(background);
        if (value instanceof BitmapValue) {
            bitmapDrawer.draw(canvas, value);
        } else if (value == null || value instanceof ColorValue) {
            shadowDrawer.draw(canvas, value);
        } else {
            livePainter.draw(canvas, value);
        }
        dirty = false;
    }

    @Override
    public void setAlpha(int alpha) {
        // Setting the same alpha again skips invalidation.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** A backdrop that hands out another one (the frame current right now). */
    public interface GlassLayer extends PaintValue {
        PaintValue current();
    }
}
