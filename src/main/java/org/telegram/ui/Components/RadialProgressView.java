/*
 * Draws a stroked arc in a circle of size pixels centered in the view. It shows either a 270° arc
 * turning once per second or a sweep from the top proportional to progress. The setters only store
 * values and invalidate, and the view spins until setNoProgress(false) is called.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A circular progress: an arc for a known progress, or a spinning arc without one. */
public class RadialProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size = AndroidUtilities.dp(40);
    private boolean noProgress = true;
    private float progress;
    private final long start = SystemClock.elapsedRealtime();

    public RadialProgressView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(3));
        paint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** With noProgress the arc spins; otherwise it shows setProgress. */
    public void setNoProgress(boolean noProgress) {
        this.noProgress = noProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped to 0..1, so callers may pass raw ratios.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the stroke inside the given size.
        float r = size / 2f - paint.getStrokeWidth();
        rect.set(cx - r, cy - r, cx + r, cy + r);
        if (noProgress) {
            float angle = (SystemClock.elapsedRealtime() - start) % 1000 / 1000f * 360f;
            canvas.drawArc(rect, angle, 270, false, paint);
            // Invalidating from onDraw keeps the spinning frames coming for as long as this mode
            // is drawn.
            invalidate();
        } else {
            // The arc starts at -90°, the top; a progress of 0.25 sweeps 90° clockwise to the
            // right side.
            canvas.drawArc(rect, -90, 360 * progress, false, paint);
        }
    }
}
