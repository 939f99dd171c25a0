package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * Draws the selection of a text field above it (for fields whose spans draw over the native
 * highlight). {@link #update} reads the selection and layout again, e.g. after a span is replaced.
 */
public class SelectionOverlay extends View {
    public final TextView target;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int start = -1, end = -1;

    public SelectionOverlay(Context context, TextView target, int color) {
        super(context);
        this.target = target;
        paint.setColor(color);
    }

    public void update() {
        start = target.getSelectionStart();
        end = target.getSelectionEnd();
        path.rewind();
        Layout layout = target.getLayout();
        if (layout != null && start >= 0 && end >= 0 && end != start) {
            layout.getSelectionPath(Math.min(start, end), Math.max(start, end), path);
            path.offset(target.getTotalPaddingLeft() - target.getScrollX(), target.getTotalPaddingTop() - target.getScrollY());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!path.isEmpty()) {
            canvas.save();
            canvas.translate(target.getLeft() - getLeft(), target.getTop() - getTop());
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
