package ui.pip;

import app.core.AppLog;
import dispatch.DelayedTask;

/**
 * The floating video: state 0 none, 1 floating (controller holds its window). close() takes the
 * window down; the "expand" button brings the app back (DelayedTask kind 21) and then closes it.
 */
public class PipManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_FLOATING = 1;

    public final AppLog tracker;
    public final VideoPlayer player;
    public PipController controller;
    public int state = STATE_NONE;
    public Runnable onClosed;

    public PipManager(AppLog tracker, VideoPlayer player) {
        this.tracker = tracker;
        this.player = player;
    }

    public void close() {
        if (state == STATE_NONE) return;
        state = STATE_NONE;
        PipController c = controller;
        controller = null;
        if (c != null) c.close(new DelayedTask(this, 22));
        else if (onClosed != null) onClosed.run();
    }
}
