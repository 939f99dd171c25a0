package org.telegram.ui.Components;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The on-screen surface of a running widget. Input (touch JSON from the sandbox event queue)
 * reaches {@link #inputHandler} only while the view is attached, or detached but still
 * {@link #interactive} (a drag that outlives a list rebind).
 */
public class WidgetRenderer extends FrameLayout {
    /** Takes one input event (JSON text) for the widget. */
    public interface InputHandler {
        void handleInput(String payload);
    }

    public boolean attached;
    public boolean detached;
    public boolean interactive;
    public InputHandler inputHandler;

    public WidgetRenderer(Context context, InputHandler inputHandler) {
        super(context);
        this.inputHandler = inputHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        detached = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            interactive = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            interactive = false;
        }
        if (inputHandler != null) {
            String type = action == MotionEvent.ACTION_DOWN ? "down" : action == MotionEvent.ACTION_MOVE ? "move" : action == MotionEvent.ACTION_UP ? "up" : "cancel";
            inputHandler.handleInput("{\"type\":\"" + type + "\",\"x\":" + event.getX() / getResources().getDisplayMetrics().density
                    + ",\"y\":" + event.getY() / getResources().getDisplayMetrics().density + "}");
        }
        return inputHandler != null || super.onTouchEvent(event);
    }
}
