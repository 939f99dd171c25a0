/*
 * An underline whose thickness follows an animated focus value. Its color turns to the highlight
 * color once either focus or highlight passes one half.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** An underline that brightens and thickens while its field has focus. */
public class FocusUnderlineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimatedFloat focus = new AnimatedFloat(this, 200, BezierInterpolator.DEFAULT);
    private float focusTarget;
    private float errorTarget;

    public FocusUnderlineView(Context context) {
        super(context);
    }

    /** Sets focus and highlight (0..1); animated eases there. */
    public void b(float focus, float highlight, boolean animated) {
        focusTarget = focus;
        errorTarget = highlight;
        if (!animated) {
            this.focus.animateTo(true, focus);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw steps the animated value toward the target and redraws until it gets there.
        float f = focus.animateTo(false, focusTarget);
        paint.setColor(f > 0.5f || errorTarget > 0.5f ? 0xff3a8ee6 : 0x33000000);
        // The thickness grows from 1 to 2.5 dp as focus goes from 0 to 1. It is multiplied by
        // screen density and drawn up from the bottom edge.
        float h = 1 + f * 1.5f;
        canvas.drawRect(0, getHeight() - h * getResources().getDisplayMetrics().density, getWidth(), getHeight(), paint);
    }
}
