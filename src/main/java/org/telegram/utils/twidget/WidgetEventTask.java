/*
 * Delivers a string event from a widget to one of two sinks chosen by kind. Kind 0 parses the
 * payload as JSON and saves its "values" object under its "area" name through the session's input
 * layer. Every other kind hands the raw payload to the renderer's input handler, but only while
 * the session is live and the renderer can take input.
 */
package org.telegram.utils.twidget;

import org.json.JSONObject;
import org.telegram.ui.Components.WidgetRenderer;

public final class WidgetEventTask implements Runnable {
    public final int kind;
    public final String payload;
    public final WidgetSession widget;

    public WidgetEventTask(int kind, String payload, WidgetSession widget) {
        this.kind = kind;
        this.widget = widget;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WidgetSession widget = this.widget;
                String payload = this.payload;
                // Kind 0 checks only that an input layer exists, not whether the session was
                // released.
                if (widget.inputLayer != null) {
                    try {
                        // Malformed JSON throws here and the empty catch drops the event without
                        // saving anything.
                        JSONObject event = new JSONObject(payload);
                        JSONObject coords = event.optJSONObject("values");
                        // A missing or non-object "values" becomes an empty object, and optString
                        // turns a missing "area" into "", so saveData never receives null.
                        if (coords == null) {
                            coords = new JSONObject();
                        }
                        widget.inputLayer.saveData(event.optString("area"), coords);
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                WidgetSession widget2 = this.widget;
                String payload2 = this.payload;
                if (!widget2.released) {
                    WidgetView widgetController = widget2.outputLayer;
                    if (widgetController != null) {
                        WidgetRenderer widgetRenderer = widgetController.widgetView;
                        // Input is forwarded when the renderer is attached, or detached but still
                        // interactive; any other state drops the payload.
                        if (widgetRenderer != null && (widgetRenderer.attached || (widgetRenderer.detached && widgetRenderer.interactive))) {
                            widgetRenderer.inputHandler.handleInput(payload2);
                        }
                    }
                }
                break;
        }
    }
}
