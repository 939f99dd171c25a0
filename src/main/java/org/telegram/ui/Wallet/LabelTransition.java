/*
 * Animates a text label's horizontal position, alpha, scale and vertical offset for a
 * WalletHostView. The horizontal position follows host.progress through currentValue. Alpha, scale
 * and offset follow a 320 ms timer that starts at startTime, through currentProgress. nextState
 * snapshots the current position into a new instance: a resting one once host.progress reaches 1,
 * otherwise one that keeps this instance's timer and appearance. drawLabel applies the transform,
 * draws the text and then restores the paint alpha and the canvas.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import org.telegram.messenger.AndroidUtilities;

import util.Interpolators;

public final class LabelTransition {
    public final long startTime;
    public final float startValue;
    public final float endValue;
    public final float startAlpha;
    public final float scale;
    public final float offsetY;
    public final boolean exiting;

    public final WalletHostView host;

    /**
     * Resting state: start and end are the same value, alpha and scale are full, there is no
     * offset, and the timer starts now.
     */
    public LabelTransition(WalletHostView host, float value) {
        this.host = host;
        this.exiting = false;
        this.endValue = value;
        this.startValue = value;
        this.startAlpha = 1f;
        this.scale = 1f;
        this.offsetY = 0f;
        this.startTime = SystemClock.uptimeMillis();
    }

    public LabelTransition(WalletHostView host, float endValue, LabelTransition other) {
        this.host = host;
        this.exiting = other.exiting;
        this.endValue = endValue;
        this.startValue = endValue;
        this.startAlpha = other.startAlpha;
        this.scale = other.scale;
        this.offsetY = other.offsetY;
        this.startTime = other.startTime;
    }

    /**
     * With no previous state, the label starts invisible at host.labelScale, shifted up by a tenth
     * of 44dp. When leaving, the timer restarts and the new start appearance is taken from the
     * previous one at its current progress; for example, a previous offsetY of -4.4dp at progress
     * 0.5 becomes -2.2dp. When not leaving, the previous start time is kept so the timer
     * continues.
     */
    public LabelTransition(WalletHostView host, LabelTransition previous, float updatedValue, boolean leaving) {
        this.host = host;
        exiting = leaving;
        endValue = updatedValue;
        startValue = previous != null ? previous.startValue : updatedValue;
        startTime = previous != null && !leaving ? previous.startTime : SystemClock.uptimeMillis();
        final float progress = previous != null && leaving ? previous.currentProgress() : 0f;
        startAlpha =  previous != null ? Interpolators.lerp(1f, previous.startAlpha, progress, previous.startAlpha) : 0f;
        scale = previous == null ? host.labelScale : Interpolators.lerp(1f, previous.scale, progress, previous.scale);
        offsetY = previous == null ? -AndroidUtilities.dpf(44) * 0.1f : previous.offsetY * (1f - progress);
    }

    public final float currentProgress() {
        // Once the host reaches progress 1, the label is at its end state no matter how much time
        // has passed.
        if (host.progress >= 1f)
            return 1f;
        // Elapsed time over 320 ms, capped at 1. For example, 160 ms elapsed gives 0.5 before the
        // interpolator is applied.
        final float time = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / 320f);
        return WalletHostView.LABEL_INTERPOLATOR.getInterpolation(time);
    }

    public final void drawLabel(Canvas canvas, Paint paint, String text, float currentLabelX, int labelHeight) {
        final float labelProgress = currentProgress();
        final float alpha = Interpolators.lerp(exiting ? 0f : 1f, startAlpha, labelProgress, startAlpha);
        if (alpha <= 0f)
            return;

        // The paint may be shared, so its alpha is saved here and put back after drawing at the
        // faded alpha.
        final int startAlpha = paint.getAlpha();
        final float textWidth = paint.measureText(text);
        canvas.save();
        canvas.translate(
                currentValue() + currentLabelX,
                Interpolators.lerp(exiting ? AndroidUtilities.dpf(44) * 0.1f : 0f,
                        offsetY,
                        labelProgress,
                        labelHeight + offsetY)
        );
        final float scaleV = Interpolators.lerp(exiting ? host.labelScale : 1f, scale, labelProgress, scale);
        // Scales about the text's horizontal centre and the midpoint between ascent and descent,
        // so the label grows or shrinks in place.
        canvas.scale(scaleV, scaleV, textWidth / 2f, (paint.ascent() + paint.descent()) / 2f);
        paint.setAlpha(Math.round(startAlpha * alpha));
        canvas.drawText(text, 0, 0, paint);
        paint.setAlpha(startAlpha);
        canvas.restore();
    }

    public final LabelTransition nextState() {
        if (host.progress >= 1)
            return new LabelTransition(host, currentValue());
        return new LabelTransition(host, currentValue(), this);
    }

    public final float currentValue() {
        // Interpolates from start to end by the eased host progress. For example, start 0, end 100
        // and an eased value of 0.25 give 25.
        return startValue + (endValue - startValue) * WalletHostView.LABEL_INTERPOLATOR.getInterpolation(host.progress);
    }
}
