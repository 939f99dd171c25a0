package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A row that can be dragged after a long press; B0 is set while dragging. */
public class DraggableRow extends FrameLayout {
    public Runnable W;
    public boolean B0;
    public View dragView;
    public Runnable onDragEnd;
    public float lastY;

    public DraggableRow(Context context) {
        super(context);
    }

    /** Starts dragging the given view (this row when null); onEnd runs when the finger lifts. */
    public void U(View view, Runnable onEnd) {
        dragView = view != null ? view : this;
        onDragEnd = onEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (B0 && dragView != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                dragView.setTranslationY(dragView.getTranslationY() + event.getY() + getTranslationY() - lastY);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                B0 = false;
                dragView.setTranslationY(0);
                if (onDragEnd != null) {
                    onDragEnd.run();
                }
            }
            lastY = event.getY() + getTranslationY();
            return true;
        }
        lastY = event.getY() + getTranslationY();
        return super.onTouchEvent(event);
    }
}
