package org.telegram.ui.ActionBar;

/** A cross; with round set its line ends are rounded, otherwise square. */
public class CloseDrawable extends BackDrawable {
    public CloseDrawable(boolean round) {
        super(true);
        paint.setStrokeCap(round ? android.graphics.Paint.Cap.ROUND : android.graphics.Paint.Cap.SQUARE);
    }
}
