/*
 * Draws a round-capped stroke arc that starts at the top and sweeps clockwise by value times 360
 * degrees. The 2 dp stroke is drawn in the color given at construction.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Circular progress: an arc of value (0..1) of a full turn. */
public final class ProgressIndicator extends View {
    public float value;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressIndicator(Context context, int color) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps half of the stroke from being clipped at the
        // view edges.
        float inset = paint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 starts at twelve o'clock. value is clamped, so 0.25 sweeps 90 degrees, 1.5 draws a
        // full circle and a negative value draws nothing.
        canvas.drawArc(rect, -90, 360 * Math.max(0, Math.min(1, value)), false, paint);
    }
}
