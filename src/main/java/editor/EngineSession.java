package editor;

import paint.WidgetView;

/**
 * A paint editing session: its id (brush sizes are remembered per session) and its canvas.
 */
public final class EngineSession {
    public final int sessionId;
    public final WidgetView view;

    public EngineSession(int sessionId, WidgetView view) {
        this.sessionId = sessionId;
        this.view = view;
    }
}
