/*
 * Holds a current text and, during a change, the previous one; draw fades and slides both along a
 * vertical shift until the time given by duration has passed. progress() reads the clock and
 * clears oldText when the time is up, which ends the change, so each frame decides whether to keep
 * invalidating. The common prefix is found once in setText and drawn still, before the moving
 * parts. getCurrentWidth sets the horizontal placement through the gravity, and that width blends
 * between the old and the new width.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.graphics.drawable.Drawable;

/**
 * Draws one line of text; a new text slides in while the old one slides out. With splitting on,
 * the part both texts start with stays still and only the rest moves.
 */
public class PageRenderer extends Drawable {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private CharSequence oldText;
    /**
     * The number of leading characters the old and new texts share; it stays 0 unless splitting by
     * prefix is on.
     */
    private int commonPrefix;
    /**
     * Taken from elapsedRealtime, which counts on while the device sleeps.
     */
    private long changeTime;
    private boolean moveDown = true;
    private boolean splitByPrefix;
    private boolean keepOldWidth;
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private float splitFactor = 0.5f;
    private long duration = 320;
    private TimeInterpolator interpolator = BezierInterpolator.DEFAULT;

    public PageRenderer() {
    }

    public PageRenderer(boolean splitByPrefix, boolean keepOldWidth, boolean animateWidth) {
        setAnimateSplitting(splitByPrefix, keepOldWidth);
    }

    /** Ends a running change at once. */
    public void cancelAnimation() {
        oldText = null;
        invalidateSelf();
    }

    public void setText(CharSequence value, boolean animated, boolean moveDown) {
        if (value == null) {
            value = "";
        }
        // The same text starts no new change, so a change already running is not restarted.
        if (TextUtils.equals(value, text)) {
            return;
        }
        if (animated) {
            oldText = text;
            this.moveDown = moveDown;
            changeTime = SystemClock.elapsedRealtime();
            commonPrefix = 0;
            // For example, "12:30" to "12:31" gives a prefix of 4, so only the last digit moves.
            if (splitByPrefix) {
                int max = Math.min(oldText.length(), value.length());
                while (commonPrefix < max && oldText.charAt(commonPrefix) == value.charAt(commonPrefix)) {
                    commonPrefix++;
                }
            }
        } else {
            // A change made without animation drops any running change at once.
            oldText = null;
            commonPrefix = 0;
        }
        text = value;
        invalidateSelf();
    }

    public CharSequence getText() {
        return text;
    }

    /** byPrefix keeps the common start of the old and new text still; keepOldWidth measures the wider of the two while they move. */
    public void setAnimateSplitting(boolean byPrefix, boolean keepOldWidth) {
        this.splitByPrefix = byPrefix;
        this.keepOldWidth = keepOldWidth;
    }

    public void setAnimationProperties(float splitFactor, long duration, TimeInterpolator interpolator) {
        this.splitFactor = splitFactor;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public void setTextSize(float px) {
        textPaint.setTextSize(px);
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setTextColor(int color) {
        if (textPaint.getColor() == color) {
            return;
        }
        textPaint.setColor(color);
        invalidateSelf();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
    }

    private float progress() {
        if (oldText == null) {
            return 1f;
        }
        // A duration of 0 is treated as 1ms, so there is no division by zero and the change ends
        // on the next frame.
        float t = Math.min(1f, (SystemClock.elapsedRealtime() - changeTime) / (float) Math.max(1, duration));
        if (t >= 1f) {
            // Clearing the old text here ends the change as a side effect of reading the progress.
            oldText = null;
            return 1f;
        }
        return interpolator.getInterpolation(t);
    }

    public float getContentWidth() {
        return textPaint.measureText(text, 0, text.length());
    }

    /** The width the text takes now, between the old and the new width while they change. */
    public float getCurrentWidth() {
        float width = getContentWidth();
        if (oldText == null) {
            return width;
        }
        float old = textPaint.measureText(oldText, 0, oldText.length());
        // With an old width of 100, a new width of 60 and progress 0.5 the width is 80; with
        // keepOldWidth it stays 100 until the change ends.
        return keepOldWidth ? Math.max(old, width) : old + (width - old) * progress();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float p = progress();
        // Half of ascent plus descent is subtracted to centre the glyphs vertically in the bounds.
        float baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        float width = getCurrentWidth();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Anything other than centre or right is placed at the left edge.
        float x = horizontal == Gravity.CENTER_HORIZONTAL ? b.exactCenterX() - width / 2f
                : horizontal == Gravity.RIGHT ? b.right - width : b.left;
        int alpha = textPaint.getAlpha();
        // The prefix is measured from the new text; it holds the same characters as the old one,
        // so both moving parts start at the same x.
        float prefixWidth = commonPrefix > 0 ? textPaint.measureText(text, 0, commonPrefix) : 0;
        if (commonPrefix > 0) {
            canvas.drawText(text, 0, commonPrefix, x, baseline, textPaint);
        }
        // For example, a height of 40 and splitFactor 0.5 give 20px, downward when moveDown is
        // set.
        float shift = b.height() * splitFactor * (moveDown ? 1 : -1);
        if (oldText != null && p < 1f) {
            textPaint.setAlpha((int) (alpha * (1f - p)));
            // The old part moves from the baseline by the whole shift while it fades out.
            canvas.drawText(oldText, commonPrefix, oldText.length(), x + prefixWidth, baseline + shift * p, textPaint);
            textPaint.setAlpha((int) (alpha * p));
            // The new part starts one shift away on the other side and reaches the baseline at
            // progress 1, while it fades in.
            canvas.drawText(text, commonPrefix, text.length(), x + prefixWidth, baseline - shift * (1f - p), textPaint);
            textPaint.setAlpha(alpha);
            // Asks for the next frame until progress reaches 1.
            invalidateSelf();
        } else {
            canvas.drawText(text, commonPrefix, text.length(), x + prefixWidth, baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Also the base alpha that draw scales for the fading parts.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
