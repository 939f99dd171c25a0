package org.telegram.ui.ActionBar;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A cross; with round set its line ends are rounded. It may have an outline drawn under it. */
public class CloseDrawable extends BackDrawable {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseDrawable(boolean round) {
        super(true);
        Paint.Cap cap = round ? Paint.Cap.ROUND : Paint.Cap.SQUARE;
        paint.setStrokeCap(cap);
        outlinePaint.setStrokeCap(cap);
        outlinePaint.setStrokeWidth(paint.getStrokeWidth() * 2);
        outlinePaint.setColor(0);
    }

    /** Colour of the cross itself. */
    public void setFillColor(int color) {
        setColor(color);
    }

    /** Colour of the outline around the cross; 0 draws none. */
    public void setStrokeColor(int color) {
        outlinePaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (outlinePaint.getColor() != 0) {
            Paint fill = new Paint(paint);
            paint.set(outlinePaint);
            super.draw(canvas);
            paint.set(fill);
        }
        super.draw(canvas);
    }
}
