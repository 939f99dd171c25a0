/*
 * Draws one or two texts centred on the drawable's bounds, rotated 45 degrees about their centre.
 * setText swaps the text at once. updateText keeps the old text and runs a 220 ms animator whose
 * progress fades the old text out and the new one in. Each frame calls invalidateSelf, which also
 * redraws the parent cell. configure is a separate static helper that builds a four-pointed
 * sparkle outline into a given Path.
 */
package labels;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellView;

/**
 * A short label drawn centred in its bounds along their diagonal, as on a corner ribbon (text size
 * given in dp), which crossfades to a new text when updated with animation. Redraws go to the cell
 * it belongs to.
 */
public class AnimatedLabel extends Drawable {
    public final CellView parent;
    /**
     * Declared as Object, so each use casts it to Paint; its alpha is the base that draw scales
     * for the crossfade.
     */
    public final Object paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int iconColor;
    public CharSequence text = "";
    public CharSequence previousText;
    /**
     * 1 means no crossfade is running, so draw shows only the current text at the full paint
     * alpha.
     */
    public float progress = 1.0F;
    public int textSizeDp;

    public AnimatedLabel(CellView parent) {
        this.parent = parent;
        ((Paint) paint).setTextAlign(Paint.Align.CENTER);
    }

    public void setText(int textSizeDp, CharSequence text) {
        this.textSizeDp = textSizeDp;
        this.text = text;
        // Clearing previousText and resetting progress keeps draw from showing a leftover fade.
        previousText = null;
        progress = 1.0F;
        invalidateSelf();
    }

    public void updateText(int textSizeDp, CharSequence text, boolean animated) {
        // A text with the same content skips the animation; text must not be null, since toString
        // is called on it.
        if (!animated || text.toString().equals(this.text.toString())) {
            setText(textSizeDp, text);
            return;
        }
        this.textSizeDp = textSizeDp;
        previousText = this.text;
        this.text = text;
        // Each update starts its own animator from 0, so progress drops back to 0 on its first
        // frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(220);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Paint p = (Paint) paint;
        p.setTextSize(AndroidUtilities.dp(textSizeDp));
        Rect bounds = getBounds();
        // Shifts the baseline so the span from ascent to descent is centred: with ascent −20 and
        // descent 5, the baseline is centreY + 7.5.
        float baseline = bounds.exactCenterY() - (p.descent() + p.ascent()) / 2;
        int alpha = p.getAlpha();
        canvas.save();
        canvas.rotate(45.0F, bounds.exactCenterX(), bounds.exactCenterY());
        // At progress 0.25 the old text draws at 75% of the paint alpha and the new one at 25%.
        if (previousText != null && progress < 1.0F) {
            p.setAlpha((int) (alpha * (1.0F - progress)));
            canvas.drawText(previousText, 0, previousText.length(), bounds.exactCenterX(), baseline, p);
        }
        p.setAlpha((int) (alpha * progress));
        canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), baseline, p);
        // The paint's alpha is restored because setAlpha stores the caller's alpha on this same
        // paint.
        p.setAlpha(alpha);
        canvas.restore();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The parent cell is invalidated as well, so the label redraws even when no drawable
        // callback is set.
        parent.invalidate();
    }

    @Override
    public void setAlpha(int alpha) {
        ((Paint) paint).setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ((Paint) paint).setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // A four-pointed sparkle of the given size in dp, centred on the origin; inverted draws it
    // point-down-first (the same outline walked the other way).
    public static void configure(Path path, float sizeDp, boolean inverted) {
        // For sizeDp 1 at a density of 2, r is 16 px and the control points sit 2.88 px from the
        // centre, which pulls each side inward into a concave curve.
        float r = AndroidUtilities.dpf(8) * sizeDp;
        float c = r * 0.18F;
        path.reset();
        if (inverted) {
            path.moveTo(0, r);
            path.quadTo(c, c, r, 0);
            path.quadTo(c, -c, 0, -r);
            path.quadTo(-c, -c, -r, 0);
            path.quadTo(-c, c, 0, r);
        } else {
            path.moveTo(0, -r);
            path.quadTo(c, -c, r, 0);
            path.quadTo(c, c, 0, r);
            path.quadTo(-c, c, -r, 0);
            path.quadTo(-c, -c, 0, -r);
        }
        path.close();
    }
}
