/*
 * A single-line text view that leaves text, size, color and slide animation to a PageRenderer and
 * handles measuring, width tracking and clipping itself. setText passes the text to the renderer
 * and, when adaptWidth is on, requests a layout. onMeasure sizes the view from the renderer's
 * current width. When animateWidth is on, every invalidation from the renderer asks for a new
 * layout, so the width follows the animation frame by frame. onDraw tells a listener when the
 * rounded width changes, may shrink the text to fit, and fades the right edge by erasing it with a
 * gradient.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** A one-line text view whose text changes with a slide; it can fade its end out instead of ellipsizing. */
public class BalanceLabelView extends View {
    /**
     * Owned by this view; its callback is this view, so its invalidations arrive through
     * invalidateDrawable.
     */
    private final PageRenderer drawable = new PageRenderer();
    public final boolean animateWidth;
    /** When false the view keeps its measured width instead of following the text. */
    public boolean adaptWidth = true;
    private boolean ellipsizeByGradient;
    private float rightPadding;
    private float scaleProperty = 1f;
    private Runnable onWidthUpdated;
    /**
     * Starts at -1 so the first draw always runs the width listener.
     */
    private int lastWidth = -1;
    /**
     * DST_OUT erases the destination where this paint is opaque, which is how the right edge is
     * faded out.
     */
    private final Paint fadePaint = new Paint();

    public BalanceLabelView(Context context) {
        this(context, false, false, false);
    }

    public BalanceLabelView(Context context, boolean splitByPrefix, boolean keepOldWidth, boolean animateWidth) {
        super(context);
        this.animateWidth = animateWidth;
        drawable.setAnimateSplitting(splitByPrefix, keepOldWidth);
        drawable.setCallback(this);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public BalanceLabelView(Context context, boolean splitByPrefix, boolean keepOldWidth, boolean animateWidth, boolean unused1, boolean unused2) {
        this(context, splitByPrefix, keepOldWidth, animateWidth);
    }

    public PageRenderer getDrawable() {
        return drawable;
    }

    public void setText(CharSequence text) {
        setText(text, false);
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text, animated, true);
    }

    public void setText(CharSequence text, boolean animated, boolean moveDown) {
        // Animation only happens while attached; a detached view gets the new text at once.
        drawable.setText(text, animated && isAttachedToWindow(), moveDown);
        // The layout is only redone when the width follows the text; a fixed-width view just
        // redraws.
        if (adaptWidth) {
            requestLayout();
        }
        invalidate();
    }

    public CharSequence getText() {
        return drawable.getText();
    }

    public void setTextSize(float px) {
        drawable.setTextSize(px);
        // A new size changes the measured height, so a layout is requested even when adaptWidth is
        // off.
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        drawable.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        drawable.setTextColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        drawable.setGravity(gravity);
    }

    public void setEllipsizeByGradient(boolean value) {
        ellipsizeByGradient = value;
        invalidate();
    }

    public void setAnimationProperties(float splitFactor, long duration, TimeInterpolator interpolator) {
        drawable.setAnimationProperties(splitFactor, duration, interpolator);
    }

    /** How small the view may shrink (scaled) while its width animates; 1 keeps its size. */
    public void setScaleProperty(float scale) {
        scaleProperty = scale;
    }

    public void setOnWidthUpdatedListener(Runnable listener) {
        onWidthUpdated = listener;
    }

    public void setRightPadding(float padding) {
        rightPadding = padding;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from font metrics, not from the text, so it stays the same whatever the
        // text is.
        int textHeight = (int) Math.ceil(drawable.textPaint.descent() - drawable.textPaint.ascent());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (adaptWidth && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = (int) Math.ceil(drawable.getCurrentWidth()) + getPaddingLeft() + getPaddingRight();
            // EXACTLY keeps the parent's size. AT_MOST caps the wanted width, so a wanted 120
            // within 100 gives 100. UNSPECIFIED takes the wanted width as is.
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, wanted) : wanted;
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : textHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this the framework rejects the renderer's invalidations and animation frames
        // would not be drawn.
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        super.invalidateDrawable(who);
        // Re-measures on every animation frame so the view's width tracks the text.
        if (animateWidth && adaptWidth) {
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = (int) Math.ceil(drawable.getCurrentWidth());
        // Compares the ceiled width, so sub-pixel changes do not trigger the listener.
        if (width != lastWidth) {
            lastWidth = width;
            if (onWidthUpdated != null) {
                onWidthUpdated.run();
            }
        }
        // The text area ends before both the view padding and the extra rightPadding.
        float right = getWidth() - getPaddingRight() - rightPadding;
        boolean fade = ellipsizeByGradient && drawable.getCurrentWidth() > right - getPaddingLeft();
        // Fading needs an offscreen layer so DST_OUT erases only this view's pixels and not what
        // lies behind the view.
        int save = fade ? canvas.saveLayer(0, 0, getWidth(), getHeight(), null) : canvas.save();
        if (scaleProperty < 1f && animateWidth) {
            // The fit ratio is kept between scaleProperty and 1. With an 80 px area, 100 px of
            // content and scaleProperty 0.9, the ratio 0.8 is raised to 0.9. Scaling is around the
            // left padding at mid-height.
            float scale = Math.max(scaleProperty, Math.min(1f, (right - getPaddingLeft()) / Math.max(1f, drawable.getContentWidth())));
            canvas.scale(scale, scale, getPaddingLeft(), getHeight() / 2f);
        }
        drawable.setBounds(getPaddingLeft(), getPaddingTop(), (int) right, getHeight() - getPaddingBottom());
        drawable.draw(canvas);
        if (fade) {
            float fadeWidth = AndroidUtilities.dp(16);
            // The alpha rises across the last 16 dp before the right edge; the rectangle runs to
            // the full width, so anything past that edge is fully erased.
            fadePaint.setShader(new LinearGradient(right - fadeWidth, 0, right, 0, 0x00000000, 0xff000000, Shader.TileMode.CLAMP));
            canvas.drawRect(right - fadeWidth, 0, getWidth(), getHeight(), fadePaint);
        }
        // Restoring pops the layer or the save, compositing the faded result onto the canvas.
        canvas.restoreToCount(save);
    }
}
