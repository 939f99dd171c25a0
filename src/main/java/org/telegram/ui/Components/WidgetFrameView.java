package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.FileLog;

/** A frame that hosts a widget's output and logs what happens to it (frames, cache reads). */
public class WidgetFrameView extends FrameLayout {
    public String lastEvent;

    public WidgetFrameView(Context context) {
        super(context);
    }

    public void logDebug(String message) {
        FileLog.debug("widget frame: " + message);
    }

    /** A frame event from the widget (e.g. "frame off screen"): logged and the frame redrawn. */
    public void onFrameEvent(String event) {
        lastEvent = event;
        logDebug(event);
        invalidate();
    }
}
