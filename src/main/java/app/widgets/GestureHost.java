package app.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A view's gesture detector and the controller that also gets its touches. */
public class GestureHost {
    public final GestureDetector detector;
    public final TouchController controller;

    public GestureHost(GestureDetector detector, TouchController controller) {
        this.detector = detector;
        this.controller = controller;
    }

    public interface TouchController {
        void dispatchTouch(MotionEvent event);
    }
}
