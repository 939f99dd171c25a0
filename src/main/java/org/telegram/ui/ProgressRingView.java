/*
 * Draws a round progress arc centred in the view, reading the value from its owner on every draw.
 * An owner that is neither an AnimatedProgressCell nor an AnimatedProgressLayout is cast to
 * AnimatedProgressActivity.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Draws its owner's progress (0..1) as an arc in the middle. */
public class ProgressRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public final Object owner;

    public ProgressRingView(Context context, Object owner) {
        super(context);
        this.owner = owner;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is read fresh at each draw, so a new value appears at the next redraw of this
        // view.
        float progress = owner instanceof AnimatedProgressCell ? ((AnimatedProgressCell) owner).progress
                : owner instanceof AnimatedProgressLayout ? ((AnimatedProgressLayout) owner).progress
                : ((AnimatedProgressActivity) owner).progress;
        // Nothing is drawn at 0 or below, or at 1 or above, so the ring shows only while work is
        // under way.
        if (progress <= 0 || progress >= 1) {
            return;
        }
        float r = AndroidUtilities.dp(18);
        // This is a square of 18 dp radius around the centre. For example, a 100×100 px view at
        // density 2 gives left and top 14 and right and bottom 86.
        rect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setColor(Theme.getColor(Theme.key_accent));
        // The arc starts at -90°, the top, and sweeps clockwise; progress 0.25 gives a 90° arc.
        canvas.drawArc(rect, -90, 360 * progress, false, paint);
    }
}
