/*
 * Draws a GlassDrawable with a vertical alpha fade across a band of fadeOffset pixels. A positive
 * offset fades in from the top edge, and a negative one fades out toward the bottom. draw picks
 * one of three paths. A flat-color backdrop is painted as a gradient in that color without drawing
 * the state. A bitmap backdrop on API 28+ is painted through a bitmap shader masked by a black
 * gradient. Anything else draws the state into a layer masked with DST_IN. The constructor calls
 * updateFade with a 40 dp default so the mask exists before the first draw.
 */
package ui.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.HashSet;

import app.paint.BitmapValue;
import app.paint.ColorValue;
import app.paint.PaintValue;
import app.shadow.GlassDrawable;
import i0.a_2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.ThemeColorsHost;

public final class FadeDrawable extends Drawable implements ThemeColorsHost {
    /**
     * The constructor installs a kind 0 CallbackAdapter on this drawable, so its invalidate and
     * schedule requests are redirected to this FadeDrawable.
     */
    public final GlassDrawable state;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps the unit-height gradient onto the fade band. It is rebuilt in updateFade and copied
     * into shaderMatrix on each draw.
     */
    public final Matrix fadeMatrix = new Matrix();
    public final Matrix shaderMatrix = new Matrix();
    public final Matrix bitmapMatrix = new Matrix();
    public LinearGradient fadeGradient;
    /**
     * Band height in pixels; its sign chooses the edge, as traced in updateFade.
     */
    public int fadeOffset;
    public boolean fadeInverted;

    // Used only on the API 28+ bitmap path.
    public BitmapShader bitmapShader;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LinearGradient imageGradient;
    /**
     * Color the cached imageGradient was built with. The bitmap path stores Color.BLACK here, so
     * the color and bitmap paths share one cache slot.
     */
    public int lastColor;
    public Bitmap lastBitmap;
    public ComposeShader composeShader;

    // Paints the fade gradient in the backdrop's flat color directly.
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int alpha = 255;
    /**
     * When set, draw always takes the layer path, even for color or bitmap backdrops.
     */
    public boolean preferBitmap;

    public FadeDrawable(GlassDrawable state) {
        this.state = state;
        Callback adapter = new CallbackAdapter(this, 0);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bitmapPaint.setFilterBitmap(true);
        updateFade(AndroidUtilities.dp(40.0f), false);
        state.setCallback(adapter);
    }

    /**
     * Five evenly spaced stops run from unit y 0 to 1, each passing color and a scaled alpha to
     * a_2.o. For alpha 255 those alphas are 0, 96, 176, 232 and 255; for 128 they are 0, 48, 88,
     * 116 and 128. CLAMP holds the end values beyond the band.
     */
    public static LinearGradient createFadeGradient(int color, boolean inverted) {
        int alpha = Color.alpha(color);
        if (inverted) {
            return new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{
                a_2.o(color, 0),
                a_2.o(color, (alpha * 96) / 255),
                a_2.o(color, (alpha * 176) / 255),
                a_2.o(color, (alpha * 232) / 255),
                a_2.o(color, alpha),
            }, null, Shader.TileMode.CLAMP);
        }
        return new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{
            a_2.o(color, 0),
            a_2.o(color, (alpha * 96) / 255),
            a_2.o(color, (alpha * 176) / 255),
            a_2.o(color, (alpha * 232) / 255),
            a_2.o(color, alpha),
        }, null, Shader.TileMode.CLAMP);
    }

    public void updateFade(int offset, boolean inverted) {
        if (fadeOffset == offset && fadeInverted == inverted) {
            return;
        }
        fadeOffset = offset;
        fadeInverted = inverted;
        // Mask gradient: always black
        fadeGradient = createFadeGradient(Color.BLACK, inverted);
        maskPaint.setShader(fadeGradient);
        gradientPaint.setShader(null); // will be created on draw
        // Clearing the cached gradient makes the next color or bitmap draw rebuild it.
        imageGradient = null;

        fadeMatrix.reset();
        // For offset 40, unit y 0..1 maps to 0..40, transparent at the top. For -40 the scale maps
        // it to -40..0 and the translate moves it to 0..40 with y 0 at 40, so the band runs opaque
        // at its top and transparent at its bottom.
        fadeMatrix.setScale(1.0f, offset);
        if (offset < 0) {
            fadeMatrix.postTranslate(0.0f, -offset);
        }
        fadeGradient.setLocalMatrix(fadeMatrix);
    }

    @Override
    public void updateColors() {
        try {
            // A failure while refreshing colors is logged, and the invalidate is then skipped
            // instead of the exception propagating.
            state.updateColors();
            invalidateSelf();
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || alpha == 0) {
            return;
        }

        // Flat color backdrop: draw the fade gradient in that color
        PaintValue backdrop = GlassDrawable.resolvePaint(state.background);
        if (!preferBitmap && backdrop instanceof ColorValue) {
            int mainColor = ((ColorValue) backdrop).color;
            if (lastColor != mainColor || imageGradient == null) {
                imageGradient = createFadeGradient(mainColor, fadeInverted);
                lastColor = mainColor;
                gradientPaint.setShader(imageGradient);
            }

            // A negative offset places the band at the bottom. Height 200 and offset -40 give a
            // shift of 160, so the fade spans rows 160 to 200.
            int fadeShiftY = 0;
            if (fadeOffset < 0) {
                fadeShiftY = bounds.height() + fadeOffset;
            }

            shaderMatrix.set(fadeMatrix);
            shaderMatrix.postTranslate(bounds.left, bounds.top + fadeShiftY);
            imageGradient.setLocalMatrix(shaderMatrix);

            gradientPaint.setAlpha(alpha);
            canvas.drawRect(bounds, gradientPaint);
            return;
        }

        // Bitmap backdrop on API 28+: bitmap shader masked by the black fade gradient
        if (!preferBitmap && backdrop instanceof BitmapValue && Build.VERSION.SDK_INT >= 28) {
            BitmapValue bv = (BitmapValue) backdrop;
            Bitmap bitmap = bv.bitmap;
            if (bitmap == null) return;

            boolean shaderChanged = false;
            // Rebuilt in black when the cached gradient came from the color path; under DST_IN
            // only its alpha is used.
            if (lastColor != Color.BLACK || imageGradient == null) {
                imageGradient = createFadeGradient(Color.BLACK, fadeInverted);
                lastColor = Color.BLACK;
                shaderChanged = true;
            }

            if (bitmapShader == null || lastBitmap != bitmap) {
                lastBitmap = bitmap;
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // setFilterMode exists only from API 33, so earlier versions rely on the paint's
                // bitmap filtering.
                if (Build.VERSION.SDK_INT >= 33) {
                    bitmapShader.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
                }
                shaderChanged = true;
            }

            if (shaderChanged || composeShader == null) {
                // DST_IN keeps the bitmap scaled by the gradient's alpha, which produces the fade
                // without an offscreen layer.
                composeShader = new ComposeShader(bitmapShader, imageGradient, PorterDuff.Mode.DST_IN);
                bitmapPaint.setShader(composeShader);
            }

            int fadeShiftY = 0;
            if (fadeOffset < 0) {
                fadeShiftY = bounds.height() + fadeOffset;
            }

            shaderMatrix.set(fadeMatrix);
            shaderMatrix.postTranslate(bounds.left, bounds.top + fadeShiftY);
            imageGradient.setLocalMatrix(shaderMatrix);

            Matrix backdropMatrix = bv.matrix;
            bitmapMatrix.set(backdropMatrix);
            // Applies the backdrop's own matrix, then subtracts the state's offsetX and offsetY.
            bitmapMatrix.postTranslate(-state.offsetX, -state.offsetY);
            bitmapShader.setLocalMatrix(bitmapMatrix);

            bitmapPaint.setAlpha(alpha);
            canvas.drawRect(bounds, bitmapPaint);
            return;
        }

        // Default path: draw the state into a layer and mask it with the fade gradient
        int save = canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha);
        int fadeShiftY = 0;
        if (fadeOffset < 0) {
            fadeShiftY = bounds.height() + fadeOffset;
        }
        state.draw(canvas);
        // After this translate, the rect from -fadeShiftY to height - fadeShiftY covers the whole
        // bounds, while the gradient covers only the band. DST_IN then scales the state's pixels
        // by the mask alpha, which CLAMP holds at its end values outside the band.
        canvas.translate(bounds.left, bounds.top + fadeShiftY);
        canvas.drawRect(0.0f, -fadeShiftY, bounds.width(), bounds.height() - fadeShiftY, maskPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int value) {
        // Only stored; the next draw applies it.
        alpha = value;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the state sized to these bounds, which the layer path draws directly.
        state.setBounds(bounds);
    }

    @Override
    public void addColorKeys(HashSet keys) {}
}
