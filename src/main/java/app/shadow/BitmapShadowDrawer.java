/*
 * Draws a glass-style fill for its host GlassDrawable from a bitmap snapshot. It keeps a
 * BitmapShader in step with the snapshot's current bitmap. It draws the host's shadow first, then
 * fills the host shape with the bitmap and overlays a tint, with both the fill and the tint tied
 * to the host alpha.
 */
package app.shadow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import app.telemetry.Particle2;

import java.lang.ref.WeakReference;

import org.telegram.ui.ActionBar.Theme;

import app.paint.BitmapValue;
import app.paint.PaintValue;

public final class BitmapShadowDrawer extends Particle2 {
    public final Paint fillPaint;
    public final GlassDrawable host;
    public final Matrix matrix;
    public BitmapShader shader;
    public final Paint tintPaint;
    /**
     * Used only for an identity check that spots when the snapshot hands over a different bitmap.
     */
    public WeakReference bitmapRef = new WeakReference(null);

    public BitmapShadowDrawer(GlassDrawable glassDrawable) {
        this.host = glassDrawable;
        Paint paint = new Paint(1);
        this.fillPaint = paint;
        this.tintPaint = new Paint(1);
        this.matrix = new Matrix();
        paint.setFilterBitmap(true);
    }

    @Override
    public final void draw(Canvas canvas, PaintValue liveLayerSnapshot) {
        BitmapValue bitmapValue = (BitmapValue) GlassDrawable.unwrap(liveLayerSnapshot);
        GlassDrawable glassDrawable = this.host;
        int alpha = glassDrawable.alpha;
        Bitmap bitmap = bitmapValue.bitmap;
        Object obj = this.bitmapRef.get();
        Paint paint = this.fillPaint;
        // The shader is rebuilt only when the bitmap identity changes. A null or recycled bitmap
        // clears the shader, so the bitmap fill below is skipped.
        if (bitmap != obj) {
            this.bitmapRef = new WeakReference(bitmap);
            if (bitmap == null || bitmap.isRecycled()) {
                this.shader = null;
                paint.setShader(null);
            } else {
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.shader = bitmapShader;
                paint.setShader(bitmapShader);
            }
        }
        // The shadow is drawn with fill color 0, so only the host's shadow color can make it
        // visible.
        if (Color.alpha(glassDrawable.shadowColor) > 0) {
            glassDrawable.shadowDrawer.drawShadow(canvas, 0);
        }
        // The recycled check is repeated because the same bitmap can be recycled after its shader
        // was built on an earlier frame.
        if (this.shader != null && bitmap != null && !bitmap.isRecycled() && alpha > 0) {
            Matrix matrix = this.matrix;
            matrix.set(bitmapValue.matrix);
            // The snapshot's matrix is copied and then shifted by the negated host offset. For
            // example, an offset of (4, 6) moves the bitmap by (-4, -6) relative to the shape.
            matrix.postTranslate(-glassDrawable.offsetX, -glassDrawable.offsetY);
            BitmapShader currentShader = this.shader;
            currentShader.setLocalMatrix(matrix);
            paint.setAlpha(alpha);
            glassDrawable.shape.fill(canvas, paint);
        }
        // The tint passes through Theme.r1 with the host alpha as a fraction, e.g. 128 gives about
        // 0.502. It is drawn even when the bitmap fill was skipped.
        int tintColor = Theme.r1(alpha / 255.0f, glassDrawable.tintColor);
        if (Color.alpha(tintColor) > 0) {
            Paint paint2 = this.tintPaint;
            paint2.setColor(tintColor);
            glassDrawable.shape.fill(canvas, paint2);
        }
    }
}
